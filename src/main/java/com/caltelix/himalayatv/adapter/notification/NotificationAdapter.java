/*
 * Shows notification items in a RecyclerView. Each row gets a pinned badge, a relative age, the
 * message, an optional image and the title. Tapping a row opens either the main screen at a live
 * channel or the VOD player. Those targets are looked up through a Realm instance that
 * onCreateViewHolder opens and also hands to RealmUserStore, so binding depends on a holder having
 * been created first. Live channels come from the second stored ChannelGroup, and VOD sections
 * from the first stored Collection.
 */
package com.caltelix.himalayatv.adapter.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.notification.NotificationItem;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public Context context;

    List<NotificationItem> notifications;

    /**
     * Null until onCreateViewHolder runs. It is replaced by a fresh default instance each time a
     * holder is created.
     */
    Realm realm;

    public NotificationAdapter(Context context, List<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder notificationViewHolder, final int position) {

        final NotificationItem notificationItem = notifications.get(position);

        // A null pin flag leaves the badge's visibility as it was, whether that comes from the
        // layout or from the last binding of a recycled holder.
        if (notifications.get(position).readPinned()!=null) {
            if (notifications.get(position).readPinned())
                notificationViewHolder.pinnedLabel.setVisibility(View.VISIBLE);
            else
                notificationViewHolder.pinnedLabel.setVisibility(View.GONE);
        }

        // The no-argument format uses the locale's short date and time style. Formatting the
        // current time and parsing it back therefore drops the seconds, so currentDate is
        // truncated to the minute.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleFormat = new SimpleDateFormat();

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat properFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String date = simpleFormat.format(new Date());
        Date currentDate;
        try {
            currentDate = simpleFormat.parse(date);
            // Notification times must match "yyyy-MM-dd HH:mm:ss". A null datetime becomes the
            // text "null", which fails to parse, and the catch then blanks the date.
            Date notificationDate = properFormat.parse(""+notificationItem.readDatetime());
            showTimeAgo(notificationDate, currentDate, notificationViewHolder.date);
        } catch (ParseException e) {
            e.printStackTrace();
            notificationViewHolder.date.setText("");
        }

        // This needs at least two ChannelGroup records, or get(1) throws. The group's channels are
        // copied out of Realm on every bind and captured by the click listener below.
        List<ChannelGroup>channelsList= realm.where(ChannelGroup.class).findAll();
        ArrayList<Channel> channels = new ArrayList<>();
        channels.addAll(realm.copyFromRealm(channelsList.get(1).getItems()));
        notificationViewHolder.message.setText(""+ notificationItem.readMessage());

        // A null or empty image string skips the Picasso request entirely.
        if (notificationItem.readImage()!=null && !notificationItem.readImage().equalsIgnoreCase("")){
            RequestCreator pic;
            pic = Picasso.get().load(notificationItem.readImage());
            pic.placeholder(R.drawable.placeholder_livetv);
            pic.into(notificationViewHolder.thumbnail);
        }
        notificationViewHolder.title.setText(notificationItem.readTitle());

        notificationViewHolder.content.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The redirect "channel" is matched case-insensitively. Item id 0 opens the main
                // screen on its first tab and clears the task. Any other id is looked up among the
                // copied channels.
                if (notificationItem.readRedirect().equalsIgnoreCase("channel")) {
                    // The item id must be numeric text, or parseInt throws when the row is tapped.
                    if (Integer.parseInt(notifications.get(position).readItemId()) == 0) {
                        Intent superIntent = new Intent(context, MainActivity.class);
                        superIntent.putExtra("position", 0);
                        superIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        superIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(superIntent);
                    } else {
                        // When no channel id matches, index stays 0 and the first channel is
                        // opened. For example, item id "42" found at i = 3 sends positionLive 3
                        // together with that channel's slug and title.
                        int index = 0;
                        for (int i = 0; i < channels.size(); i++) {
                            if (Integer.parseInt(notificationItem.readItemId()) == channels.get(i).getId()) {
                                index = i;
                                break;
                            }
                        }
                        Intent superIntent = new Intent(context, MainActivity.class);
                        superIntent.putExtra("position", 1);
                        superIntent.putExtra("positionLive", index);
                        superIntent.putExtra("slug", channels.get(index).getSlug());
                        superIntent.putExtra("channelName", channels.get(index).getTitle());
                        context.startActivity(superIntent);
                    }

                }
                else if (notificationItem.readRedirect().equalsIgnoreCase("vod")) {
                    // The first stored Collection is used. Its section ids are turned into strings
                    // and compared with the item id. A match starts the player with that section's
                    // playback id, and if there is no match the tap does nothing.
                    com.caltelix.himalayatv.model.catalog.Collection collections =
                            realm.where(com.caltelix.himalayatv.model.catalog.Collection.class).findFirst();
                    ArrayList<Section> items = new ArrayList<>();
                    items.addAll(collections.getItems());
                    for (int i = 0; i < items.size(); i++) {
                        int id = items.get(i).getId();
                        String idString = String.valueOf(id);
                        if (notificationItem.readItemId().equalsIgnoreCase(idString)) {
                            Intent intent = new Intent(context, VODPlayerActivity.class);
                            intent.putExtra("playlist_id", items.get(i).getPlaybackId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits the millisecond difference into days, hours, minutes and seconds, then shows only the
     * largest nonzero unit. For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second,
     * which gives "1 days ago". Anything under a minute shows "Few sec ago". A notification time
     * later than the current time gives negative counts: −7,200,000 ms yields "-2 hours ago".
     */
    public void showTimeAgo(Date notDate, Date currentDate, TextView dateText) {
        //milliseconds
        long different = currentDate.getTime() - notDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        Timber.d("%d days, %d hours, %d minutes, %d seconds%n", elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);
        String stringText;
        if (elapsedDays != 0) {
            stringText = "" + elapsedDays + " days ago";
        } else if (elapsedHours != 0) {
            stringText = "" + elapsedHours + " hours ago";
        } else if (elapsedMinutes != 0) {
            stringText = "" + elapsedMinutes + " mins ago";
        } else
            stringText = "Few sec ago";
        dateText.setText(stringText);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder creation opens a default Realm and also sets it on RealmUserStore. The click
        // handlers bound afterwards query through this field.
        this.realm = Realm.getDefaultInstance();
        RealmUserStore.setRealm(realm);
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_adapter, null);

        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView message, pinnedLabel, title, date;
        RelativeLayout content;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.notificaition_image);
            message = itemView.findViewById(R.id.notificaition_text);
            pinnedLabel = itemView.findViewById(R.id.pinned);
            title = itemView.findViewById(R.id.notificaition_title);
            date = itemView.findViewById(R.id.notificaition_date);
            content = itemView.findViewById(R.id.relative_content);
            itemView.findViewById(R.id.view_notification);
        }
    }
}
