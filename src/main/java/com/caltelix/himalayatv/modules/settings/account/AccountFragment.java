package com.caltelix.himalayatv.modules.settings.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caltelix.himalayatv.account.mvp.LogoutApi;
import com.caltelix.himalayatv.account.mvp.LogoutPresenter;
import com.caltelix.himalayatv.adapter.account.AccountMenuAdapter;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.caltelix.himalayatv.utils.TopUpDialogs;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ACCOUNT tab of the settings screen: the rows AccountMenuAdapter draws, each opening what the
 * app has for it. Logout reports to the hosting activity, which must be a LogoutListener.
 */
public class AccountFragment extends Fragment {

    private final ArrayList<String> rows = new ArrayList<>(Arrays.asList("User Info", "Recharge Balance", "Unsubscribe Package", "Logout"));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new AccountMenuAdapter(getActivity(), rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(rows.get(position));
            }
        });
        return list;
    }

    // "Unsubscribe Package" has no call in the app, so its row opens nothing.
    private void open(String row) {
        if (row.equals("User Info")) {
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else if (row.equals("Recharge Balance")) {
            TopUpDialogs.showPaymentDialog(getActivity());
        } else if (row.equals("Logout")) {
            Realm realm = Realm.getDefaultInstance();
            String token;
            try {
                token = RealmUserStore.getUser(realm).getToken();
            } finally {
                realm.close();
            }
            new LogoutPresenter((LogoutApi.LogoutListener) getActivity()).logout("Bearer " + token);
        }
    }
}
