/*
 * Holds the school results for the search list and counts how many result batches it has taken in.
 * update either replaces the list, setting the count back to 1, or adds a batch, raising the count
 * by 1, and then redraws every row. getPage returns that count as the index of the next page to
 * fetch. Each row is bound together with the listener that receives the chosen school.
 */
package com.ralbetro.moreapp.g2g.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The schools found, page after page; each row's choose button goes to the listener.
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolViewHolder> {

    public interface Listener {
        void onSchoolClick(SchoolInfo school);
    }

    private final Listener listener;
    private final List<SchoolInfo> schools = new ArrayList<>();
    /**
     * Batches taken in since the last replace; the first batch is page 0.
     */
    private int pages;

    public SchoolAdapter(Listener listener) {
        this.listener = listener;
    }

    /** The number of pages shown, which is the index of the next page. */
    public int getPage() {
        return pages;
    }

    /**
     * After a new search and two appended batches, pages is 3, so SchoolSearchViewModel.loadPage
     * with page 3 asks from offset 3 × 10 = 30.
     */
    public void update(List<SchoolInfo> results, boolean append) {
        if (!append) {
            schools.clear();
            pages = 0;
        }
        schools.addAll(results);
        pages++;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SchoolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolViewHolder holder, int position) {
        // Every row gets the same listener, which receives the school bound to that row.
        holder.bind(schools.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }
}
