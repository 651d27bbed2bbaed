/*
 * Loads the category records once from the "CategoryList" database node into a two-column grid,
 * and the activity itself serves as the grid's click listener. The adapter is built only after
 * that read returns, so the grid stays empty until then. If the read fails, a toast shows the
 * error and no adapter is ever set. A tap starts GroupActivity with the category's text and image
 * and the tapped image's transition name, and it animates that image into the next screen. The
 * options menu maps three item ids to Promote, Contact and Terms and passes any other id to the
 * superclass.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the categories from "CategoryList"; a tap opens that category's groups, and the menu opens
 * Promote, Contact and Terms.
 */
public class HomeActivity extends AppCompatActivity implements CategoryItemAdapter.ItemClickListener
{
    /**
     * Assigned in onCreate before the read is sent, because the read's callback uses it to attach
     * the adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the records in the order the snapshot lists its children; the adapter receives this
     * same list object.
     */
    private List<CategoryItem> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerView = findViewById(R.id.home_recyclerView_id);
        // Two columns, so the categories fill the grid two to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // A fresh list is made on each onCreate, so a recreated activity starts empty and does not
        // add the categories twice.
        categoryList = new ArrayList<>();
        // A single read, as GroupActivity reads its groups.
        FirebaseDatabase.getInstance().getReference("CategoryList").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child of the node becomes one CategoryItem, mapped from its fields by
                // getValue.
                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    categoryList.add(snapshot.getValue(CategoryItem.class));
                }
                // The adapter is created only once the data is in, so no row can be tapped before
                // the records exist.
                CategoryItemAdapter adapter = new CategoryItemAdapter(HomeActivity.this, categoryList);
                // Routes row taps to onItemClick below.
                adapter.setItemClickListener(HomeActivity.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the grid keeps no adapter and stays empty; the toast carries the
                // database's message.
                Toasty.error(HomeActivity.this, "could not load the categories: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int pos, CategoryItem item, ImageView img) {
        // The transition name is read from the tapped view itself. It travels as an extra so the
        // group screen can give its image the same name, and shared-element transitions match
        // views by that name.
        String transitionName = ViewCompat.getTransitionName(img);
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("CategoryName", item.getText());
        intent.putExtra("CategoryImage", item.getImage());
        intent.putExtra("image_transition_name", transitionName);
        // Pairs the tapped image with its name so that view is the shared element animated into
        // GroupActivity.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, img, transitionName);
        startActivity(intent, options.toBundle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched case returns true to mark the item as handled.
        switch (item.getItemId())
        {
            case R.id.menu_promote:
                startActivity(new Intent(this, PromoteActivity.class));
                return true;
            case R.id.menu_contact:
                startActivity(new Intent(this, ContactActivity.class));
                return true;
            case R.id.menu_terms:
                startActivity(new Intent(this, TermsActivity.class));
                return true;
        }
        // Ids outside the three cases go to AppCompatActivity's own handling.
        return super.onOptionsItemSelected(item);
    }
}
