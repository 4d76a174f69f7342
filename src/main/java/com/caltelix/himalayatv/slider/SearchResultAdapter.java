/*
 * Lists search results from a ContentResponse, one row per item showing its title and type.
 * Tapping a title opens a screen by item type: a channel goes to MainActivity with position 1, the
 * channel name and slug; a playlist type goes to VODPlayerActivity with the id as a string. Any
 * other type does nothing when tapped.
 */
package com.caltelix.himalayatv.slider;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.content.ContentResponse;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;

import io.realm.Realm;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {
    ContentResponse dataSource;

    public SearchResultAdapter(Activity activity, ContentResponse dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;

        Realm realm = Realm.getDefaultInstance();
        realm.close();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;

            // With a null parent the row's root layout_* attributes are ignored, so row size comes
            // from RecyclerView's default layout params.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_single_item_fm, null);

        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // getData() must be non-null; every row lookup below indexes into this same list.
        return dataSource.getData().size();
    }


    private Activity activity;


    @Override
    public void onBindViewHolder(final SearchViewHolder holder, final int position) {
        // Concatenating with "" turns a null title or type into the text "null" instead of
        // throwing.
        holder.nameText.setText("" + dataSource.getData().get(position).getTitle());
        holder.typeText.setText(""+dataSource.getData().get(position).getType());


        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Channel matching is an exact, case-insensitive comparison, while playlist
                // matching is a case-sensitive substring test: "video_playlist" matches, but
                // "Playlist" does not.
                if (dataSource.getData().get(position).getType().equalsIgnoreCase("channel")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("position", 1);
                    intent.putExtra("channelName", dataSource.getData().get(position).getTitle());
                    intent.putExtra("slug", dataSource.getData().get(position).getSlug());
                    activity.startActivity(intent);
                } else if (dataSource.getData().get(position).getType().contains("playlist")) {
                    Intent intent = new Intent(activity, VODPlayerActivity.class);
                    intent.putExtra("playlist_id", String.valueOf(dataSource.getData().get(position).getId()));
                    activity.startActivity(intent);
                }

            }
        });


    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameText,typeText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.fm_name);
            this.typeText = itemView.findViewById(R.id.txt_type);
        }
    }

}
