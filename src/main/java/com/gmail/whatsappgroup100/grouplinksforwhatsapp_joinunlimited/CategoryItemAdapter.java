/*
 * Binds a list of CategoryItem objects to RecyclerView rows, each showing the item's text and an
 * image loaded by Picasso. Each row's image gets the item's text as its transition name. A click
 * passes the row position, the item and that image view to the ItemClickListener set through
 * setItemClickListener, so the receiver can run a shared-element transition from the image.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.CategoryItemViewHolder> {
    private Context context;
    private List<CategoryItem>categoryList;
    private ItemClickListener itemClickListener;

    public CategoryItemAdapter(Context context, List<CategoryItem> categoryList)
    {
        this.context = context;
        this.categoryList = categoryList;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
    @NonNull
    @Override
    public CategoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_category_item,parent,false);
        return new CategoryItemViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryItemViewHolder categoryItemViewHolder, final int i)
    {
        // The list is the reference passed to the constructor, so changes made by the caller show
        // only after the adapter is notified.
        final CategoryItem item = categoryList.get(i);
        categoryItemViewHolder.categoryName.setText(item.getText());
        // The launcher icon shows until the image loads; fit() sizes the request to the ImageView,
        // so loading waits until the view has been measured.
        Picasso.get().load(item.getImage()).placeholder(R.mipmap.ic_launcher).fit().centerCrop().into(categoryItemViewHolder.categoryImage);

        // Using the text as the transition name lets the next screen match this image by the same
        // string.
        ViewCompat.setTransitionName(categoryItemViewHolder.categoryImage,item.getText());
        categoryItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than taken from the bound i, since
                // rows can move after binding; a listener has to be set before any row is clicked.
                itemClickListener.onItemClick(categoryItemViewHolder.getAdapterPosition(),item,categoryItemViewHolder.categoryImage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView categoryName;
        ImageView categoryImage;
        public CategoryItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name_id);
            categoryImage = itemView.findViewById(R.id.category_image_id);
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(int pos, CategoryItem item, ImageView img);
    }
}
