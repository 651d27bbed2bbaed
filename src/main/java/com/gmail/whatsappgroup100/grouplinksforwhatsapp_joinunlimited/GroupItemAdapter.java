/*
 * Binds GroupItem objects to grid cells showing the group name and a Picasso-loaded image. Each
 * view holder registers itself once, when created, as its row's click listener, and on click
 * passes the current adapter position to the OnItemClickListner set through setOnItemClickListner.
 * The receiver then looks the item up by that position in its own list.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.GroupItemViewHolder> {
    private Context context;
    private List<GroupItem> groupList;
    private OnItemClickListner mListner;

    public GroupItemAdapter(Context context, List<GroupItem> groupList)
    {
        this.context = context;
        this.groupList = groupList;
    }
    @NonNull
    @Override
    public GroupItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_group_item, parent,false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupItemViewHolder holder, int position) {

        // The list is the reference given to the constructor, so the caller and the adapter read
        // the same items.
        GroupItem current = groupList.get(position);
        holder.groupName.setText(current.getGroupName());


        // The launcher icon shows until the image loads; fit() defers loading until the ImageView
        // has been measured, and centerCrop fills it without distortion.
        Picasso.get().load(current.getImage()).placeholder(R.mipmap.ic_launcher).fit().centerCrop()
                .into(holder.groupImageView);

    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        ImageView groupImageView;
        TextView groupName;
        public GroupItemViewHolder(@NonNull View itemView)
        {
            super(itemView);

            groupImageView = itemView.findViewById(R.id.group_image_id);
            groupName = itemView.findViewById(R.id.group_name_id);
            // Registered in the constructor rather than in onBindViewHolder, so recycling a holder
            // does not add another listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // A click before any listener is set is ignored.
            if (mListner != null)
            {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or before layout catches
                // up with a data change; such clicks are dropped so no stale index reaches the
                // listener.
                if (position != RecyclerView.NO_POSITION)
                {
                    mListner.onItemClick(position);
                }
            }
        }
    }

    public interface OnItemClickListner
    {
        void onItemClick(int position);
    }

    public void setOnItemClickListner(OnItemClickListner listner)
    {
        mListner = listner;

    }
}
