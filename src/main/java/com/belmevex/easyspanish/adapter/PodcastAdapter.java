package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.databinding.ItemPodcastListBinding;
import com.belmevex.easyspanish.model.podcast.PodcastChannel;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.util.List;

/** The podcast channels: picture, title, description and category; a tap hands the channel on. */
public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.ViewHolder> {
    private final Context context;
    private final List<PodcastChannel> items;
    private final ItemCallback itemCallback;

    public interface ItemCallback {
        void execute(PodcastChannel channel, int position);
    }

    public PodcastAdapter(Context context, List<PodcastChannel> items, ItemCallback itemCallback) {
        this.context = context;
        this.items = items;
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPodcastListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PodcastChannel channel = items.get(position);
        holder.binding.imageView.setImageResource(channel.getImage());
        holder.binding.titleTv.setText(channel.getTitle());
        holder.binding.descTv.setText(channel.getDescription());
        holder.binding.categoTv.setText(channel.getCategory());
        holder.itemView.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> itemCallback.execute(channel, position), 0.96f));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPodcastListBinding binding;

        ViewHolder(ItemPodcastListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
