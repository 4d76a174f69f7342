/*
 * Lists saved news articles and lets each one be unsaved or opened. Every row is drawn in the
 * saved state, showing only unsavedIcon. Both toggles look the article up again by guid inside an
 * asynchronous Realm transaction and update its saved flag. On success the unsave path removes the
 * row from the display and posts the article on the default EventBus; a failure in either path
 * shows the error in a Snackbar. Clicking the row itself opens NewsDetailsActivity with that
 * article.
 */
package com.caltelix.himalayatv.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class SavedNewsAdapter extends RecyclerView.Adapter<SavedNewsAdapter.SavedNewsViewHolder> {
    private Context context;
    private List<NewsArticle> newsList;
    private Realm realm;


    public SavedNewsAdapter(Context context, List<NewsArticle> card_items) {
        this.context = context;
        this.newsList = card_items;
        // Runs the unsave transactions; the save toggle opens its own default instance on each
        // click.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(SavedNewsViewHolder holder, int position) {

        final NewsArticle article = newsList.get(position);


        // An empty image string skips loading. Otherwise Picasso's cache is tried before the
        // network, as NewsAdapter also does.
        if (!article.getImage().equalsIgnoreCase("")) {
            RequestCreator requestCreator = Picasso.get().load(article.getImage());
            requestCreator.placeholder(R.drawable.placeholder_news);
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE).into(holder.thumbnail, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    //Try again online if cache failed
                    RequestCreator requestCreator = Picasso.get().load(article.getImage());
                    requestCreator.placeholder(R.drawable.placeholder_news);
                    requestCreator.into(holder.thumbnail);
                }
            });

        }

        // Rows here are saved articles, so only the icon that unsaves is shown.
        holder.savedIcon.setVisibility(View.GONE);
        holder.unsavedIcon.setVisibility(View.VISIBLE);

        holder.titleText.setText(article.getTitle());
        holder.sourceText.setText("By " + article.getSource() + " ~ " + article.getPublishedDate());

    }

    @Override
    public SavedNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.news_list_adapter, null);

        return new SavedNewsViewHolder(itemView);
    }

    /**
     * Listeners are set once per holder and read the holder's current position on each click, so a
     * recycled holder acts on whichever article it shows at that moment.
     */
    public class SavedNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private TextView titleText;
        private TextView sourceText;
        private ImageView savedIcon;
        private ImageView unsavedIcon;

        public SavedNewsViewHolder(View view) {
            super(view);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            TextView categoryText = (TextView) view.findViewById(R.id.tvCategory);
            sourceText = (TextView) view.findViewById(R.id.tvSource);
            savedIcon = (ImageView) view.findViewById(R.id.imgSaved);
            unsavedIcon = (ImageView) view.findViewById(R.id.imgUnsaved);

            savedIcon.setClickable(true);
            unsavedIcon.setClickable(true);

            savedIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The guid is read on the UI thread because the transaction body runs on a
                    // background thread with its own Realm instance, where the list's objects
                    // cannot be used; the article is found again there by guid.
                    final String guid = newsList.get(getAdapterPosition()).getGuid();
                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Timber.d("guid %s", guid);
                            RealmQuery<NewsArticle> rq = realm.where(NewsArticle.class).equalTo("guid", guid);
                            // If no stored article has this guid, findFirst returns null, the next
                            // call throws, and the transaction is cancelled and reported through
                            // OnError.
                            NewsArticle article = rq.findFirst();
                            article.setSaved(true);

                            realm.copyToRealmOrUpdate(article);
                        }
                        // Transaction was a success.
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Realm delivers OnSuccess back on the calling thread, so views can be
                            // changed here.
                            Snackbar.make(view, "Saved !!", Snackbar.LENGTH_SHORT).show();
                            savedIcon.setVisibility(View.GONE);
                            unsavedIcon.setVisibility(View.VISIBLE);
                        }
                        // Transaction failed and was automatically canceled.
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable e) {
                            Snackbar.make(view, "Error" + e, Snackbar.LENGTH_SHORT).show();
                        }
                    });

                }
            });

            unsavedIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The article object is kept for the EventBus post after success; only its
                    // guid goes into the background transaction.
                    final NewsArticle article = newsList.get(getAdapterPosition());
                    final String guid = article.getGuid();

                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            RealmQuery<NewsArticle> rq = realm.where(NewsArticle.class).equalTo("guid", guid);
                            NewsArticle article = rq.findFirst();
                            article.setSaved(false);

                            realm.copyToRealmOrUpdate(article);
                        }
                        // Transaction was a success.
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Snackbar.make(view, "Removed from Saved news", Snackbar.LENGTH_SHORT).show();
                            // Removes this holder's row from the display, using its position at
                            // the moment the write completes.
                            notifyItemRemoved(getAdapterPosition());
                            // Any EventBus subscriber for NewsArticle receives the unsaved article
                            // itself.
                            EventBus.getDefault().post(article);

                        }
                        // Transaction failed and was automatically canceled.
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable e) {
                            Snackbar.make(view, "Error" + e, Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
            });


        }

        @Override
        public void onClick(View view) {

            // The adapter position is used directly as the list index because this list has no ad
            // rows.
            int position = getAdapterPosition();
            NewsArticle clickedNews = newsList.get(position);

            Intent intent = new Intent(context, NewsDetailsActivity.class);
            intent.putExtra("data", clickedNews);
            context.startActivity(intent);

        }
    }


}
