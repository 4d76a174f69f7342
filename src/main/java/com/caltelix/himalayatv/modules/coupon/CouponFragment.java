/*
 * Offers the same coupon redemption as CouponActivity as a fragment. A non-empty code goes to a
 * CouponViewModel scoped to the host activity, and the PromoResponse it publishes appears as a
 * Snackbar or a success dialog. Unlike the activity, it shows no spinner, maps no error captions
 * and reloads no balance. The Realm and bearer token are set up in onCreateView and the Realm is
 * closed in onDestroyView, so each view lifetime opens and closes one instance.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.promo.PromoResponse;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

public class CouponFragment extends Fragment {

    Realm realm;
    UserProfile userPrefs;

    ImageView hamImage;
    Button btnReddemOffer;
    EditText editCoupon;

    String bearerToken;

    private void observeCouponResult(CouponViewModel viewModel) {
        // The fragment, not its view, is the lifecycle owner, so the observer lives until the
        // fragment is destroyed.
        viewModel.getResult().observe(this, new Observer<PromoResponse>() {
            @Override
            public void onChanged(PromoResponse promoResponse) {
                if (promoResponse != null) {

                    // Captions are compared ignoring case: 200 opens the success dialog, while
                    // SelfErrorCode and every other caption show the response title.
                    if (promoResponse.getCaption().equalsIgnoreCase("SelfErrorCode")) {

                        Snackbar.make(getActivity().findViewById(android.R.id.content), promoResponse.getTitle(), Snackbar.LENGTH_LONG).show();

                    } else if (promoResponse.getCaption().equalsIgnoreCase("200")) {

                        /// Success dialog
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_redeem_coupon);

                        TextView txtDescription = (TextView) dialog.findViewById(R.id.redeem_description);
                        TextView txtExpiry = (TextView) dialog.findViewById(R.id.redeem_expiry_date);
                        Button btnHome = (Button) dialog.findViewById(R.id.btn_go_home_back);

                        txtDescription.setText(promoResponse.getData().getDescription());
                        btnHome.setOnClickListener(view -> dialog.dismiss());
                        dialog.show();

                    } else {
                        // A failure here, such as getActivity returning null after detaching, is
                        // logged rather than thrown.
                        try {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), promoResponse.getTitle(), Snackbar.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coupon_fragment, container, false);
        // Fills hamImage, btnReddemOffer and editCoupon through CouponFragment_ViewBinding before
        // the listeners below use them.
        ButterKnife.bind(this, v);

        realm = Realm.getDefaultInstance();
        userPrefs = RealmUserStore.UserRepository.getUser(realm);
        // Read again at each view creation, so token abc gives Bearer abc.
        bearerToken = "Bearer " + userPrefs.getToken();


        btnReddemOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editCoupon.getText().toString().isEmpty()) {
                    editCoupon.setError("Coupon can't be blank");
                } else {
                    // Scoping to getActivity shares the CouponViewModel with anything else in the
                    // same host activity that asks for it, so a result posted there reaches this
                    // observer too.
                    CouponViewModel viewModel = ViewModelProviders.of(getActivity()).get(CouponViewModel.class);
                    viewModel.redeem(bearerToken, editCoupon.getText().toString());
                    observeCouponResult(viewModel);
                }
            }
        });

        hamImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed with the view because it was opened in onCreateView; the check skips an instance
        // that is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
