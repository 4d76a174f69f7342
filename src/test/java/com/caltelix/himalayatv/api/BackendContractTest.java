package com.caltelix.himalayatv.api;

import static org.junit.Assert.assertEquals;

import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.EmptyModel;
import com.caltelix.himalayatv.modules.register.SignUpApi;
import com.caltelix.himalayatv.testing.BackendRule;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;

import retrofit2.Response;

/**
 * The app's own Retrofit wiring (ApiServiceFactory with api.server) reaches the backend stand-in:
 * a sign-up is created (201, the only code the app takes as success), and a second one with the
 * same e-mail is refused in the error shape the app parses (ApiError).
 */
public class BackendContractTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signUpIsCreatedOnceThenRefusedInTheAppsErrorShape() throws Exception {
        SignUpApi api = ApiServiceFactory.createV1().create(SignUpApi.class);

        Response<EmptyModel> created = api.signUp("Asha", "Gurung", "asha@example.com", "9800000001",
                "secret1", "secret1", "Pixel", "14").blockingFirst();
        assertEquals(201, created.code());

        Response<EmptyModel> again = api.signUp("Asha", "Gurung", "asha@example.com", "9800000001",
                "secret1", "secret1", "Pixel", "14").blockingFirst();
        assertEquals(422, again.code());
        assertEquals("The email has already been taken.",
                new Gson().fromJson(again.errorBody().string(), ApiError.class).getError());
    }
}
