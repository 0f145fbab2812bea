package com.belmevex.easyspanish.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.model.other.MoreItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Rows of icon, title and description: settings rows (type 0, a vertical list) or app cards
 * (type 1, a horizontal row). A tap reports the row's position.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<MoreItem> items;
    private final int type;
    private final IntegerCallback onClick;

    public MoreAdapter(Activity activity, ArrayList<MoreItem> items, int type, IntegerCallback onClick) {
        this.activity = activity;
        this.items = items;
        this.type = type;
        this.onClick = onClick;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                type == 1 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_more, parent, false);
        if (type == 1) view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.more_app_card_width);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoreItem item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getDesc());
        if (item.getIcon() != null) holder.imvIcon.setImageDrawable(item.getIcon());
        else Glide.with(activity).load(item.getImage()).into(holder.imvIcon);
        holder.itemView.setOnClickListener(v -> onClick.execute(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imvIcon;
        final TextView tvTitle, tvDesc;

        ViewHolder(View view) {
            super(view);
            imvIcon = view.findViewById(R.id.imv_more);
            tvTitle = view.findViewById(R.id.tv_title_more);
            tvDesc = view.findViewById(R.id.tv_desc_more);
        }
    }
}
