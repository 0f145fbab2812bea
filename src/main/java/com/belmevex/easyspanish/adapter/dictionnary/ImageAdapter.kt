/*
 * Shows a scrolling list of images, one per URL, each loaded with Glide into the image view of
 * item_image.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belmevex.easyspanish.R

/**
 * The list passed in is kept as the backing list, and replaceData changes it in place.
 */
class ImageAdapter(private val listImageUrls: MutableList<String>) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listImageUrls.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each image is requested at its original size instead of being scaled to the view, and
        // ic_picture is shown until it loads.
        Glide.with(holder.itemView).load(listImageUrls[position]).apply(
            RequestOptions().override(
                Target.SIZE_ORIGINAL
            )
        ).placeholder(R.drawable.ic_picture).into(holder.imageView)

    }

    fun replaceData(listImageUrls: List<String>) {
        // The new URLs are copied into the held list, then every row redraws.
        this.listImageUrls.clear()
        this.listImageUrls.addAll(listImageUrls)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The image view is looked up once per holder, not on every bind.
         */
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }
}
