package com.ralbetro.moreapp.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paging rule of the search and transaction lists: one request per page, while none is loading. */
@RunWith(RobolectricTestRunner.class)
public class ItemClickListenerTest {

    private int rows = 20;
    private int requests;

    @Test
    public void scrollingToTheEndAsksOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        ItemClickListener listener = new ItemClickListener() {
            @Override
            public void onLoadMore() {
                requests++;
                setLoading(true);
            }
        };
        list.addOnScrollListener(listener);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollBy(0, 400);
        assertEquals("away from the end nothing is asked", 0, requests);
        list.scrollBy(0, 300);
        assertEquals(1, requests);

        listener.setLoading(false);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals("the same page is not asked for twice", 1, requests);

        rows = 40;
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 2000);
        assertEquals(2, requests);
    }
}
