/*
 * Lists purchasable Ncell packages as "name @ Rs price" rows and drives their purchase. A row
 * click opens a PurchaseDialogs confirmation for that position. On confirmation, onChannelSelected
 * reaches selectItem, which hands the index and the bearer header to NcellPurchaseRepository. The
 * repository reports back through onSuccess or onError: success marks the stored AppConfig as
 * cached and shows the server's message, and an error just shows the message in a Snackbar. The
 * auth header and the Realm instance are both set in onCreateViewHolder, so at least one row must
 * be created before a purchase or a result is handled.
 */
package com.caltelix.himalayatv.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;
import com.caltelix.himalayatv.ui.subscription.ncell.impl.NcellPurchaseRepository;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.MessageResponse;
import com.caltelix.himalayatv.subscription2.PackageListResponse;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

public class NcellAdapter extends RecyclerView.Adapter<NcellAdapter.NcellViewHolder> implements PurchaseDialogs.ChannelPurchaseListener, NcellApi.NcellPurchaseListener {
    private Activity activity;
    private PackageListResponse packageList;
    NcellPurchaseRepository presenter;
    PurchaseDialogs selectionHandler;


    public NcellAdapter(Activity activity, PackageListResponse packageList) {

        this.activity = activity;
        this.packageList = packageList;
        // The repository gets this adapter as its NcellPurchaseListener, which is how its results
        // come back to onSuccess and onError.
        this.presenter = new NcellPurchaseRepository(this);

    }

    @Override
    public int getItemCount() {
        return packageList.getPackages().size();
    }

    String authHeader;
    Realm realm;

    public void selectItem(int index) {
        // authHeader stays null until onCreateViewHolder has run. The index is the adapter
        // position passed through the confirmation dialog.
        presenter.purchaseNcellPackage(authHeader, index);

    }



    @Override
    public void onBindViewHolder(NcellViewHolder holder, final int position) {

        String name = packageList.getPackages().get(position).getPackageName();
        String price = String.valueOf(packageList.getPackages().get(position).getPrice());


        // For example, a package named Basic priced 300 reads "Basic @ Rs 300". The price appears
        // in whatever form String.valueOf gives it.
        holder.title.setText(name + " @ Rs " + price);


    }

    public void showResult(MessageResponse messageResponse) {


        // Runs synchronously on the realm opened in onCreateViewHolder. It sets the cached flag on
        // the first AppConfig record and writes it back before the success message is shown.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                appConfig.setCached(true);
                realm.insertOrUpdate(appConfig);
            }
        });

        Snackbar.make(activity.findViewById(android.R.id.content), messageResponse.getSuccessMessage(), Snackbar.LENGTH_LONG).show();
    }


    public void showMessage(String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public NcellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.package_item_list_ncell_item, null);
        NcellViewHolder viewHolder = new NcellViewHolder(itemView);

        // Each created holder reopens the default Realm and rebuilds the header from the current
        // user's token, so a token abc gives "Bearer abc".
        this.realm = Realm.getDefaultInstance();
        UserProfile currentUser = UserRepository.getUserProfile(realm);
        int userId = currentUser.getUserId();

        String token = currentUser.getToken();
        this.authHeader = "Bearer " + token;

        return viewHolder;
    }

    public class NcellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;


        public NcellViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.packageName);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();
            // A new dialog helper is made per click. This adapter is its listener, so a confirmed
            // choice comes back through onChannelSelected with the same position.
            selectionHandler = new PurchaseDialogs();

            selectionHandler.setChannelListener(NcellAdapter.this);
            selectionHandler.confirmChannelPurchase(activity, packageList, position);



        }
    }

    // The listeners call the handlers above under their own names.
    @Override
    public void onChannelSelected(int index) {
        selectItem(index);
    }

    @Override
    public void onSuccess(MessageResponse messageResponse) {
        showResult(messageResponse);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }
}
