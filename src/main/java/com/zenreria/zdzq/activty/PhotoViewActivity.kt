/*
 * Full-screen pager of images: start passes the urls as a string list along with a start index,
 * and onCreate builds an inline adapter that gives each page one ImageView and loads that page's
 * url with Glide.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pmvyvs.jupelwleur.qmyjrpn.R

/**
 * 图片查看：每页一张图，从 index 页开始。
 */
class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // A missing urls extra gives an empty list, so the pager has no pages.
        val urls = intent.getStringArrayListExtra("urls") ?: arrayListOf()
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context).apply {
                    // ViewPager2 requires each page to fill its parent, so the ImageView is
                    // MATCH_PARENT in both directions.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Glide.with(activity) ties the load to the activity's lifecycle, and loading into
                // a recycled view replaces that view's earlier request.
                Glide.with(this@PhotoViewActivity).load(urls[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = urls.size
        }
        // Passing false jumps straight to the page without smooth scrolling.
        pager.setCurrentItem(intent.getIntExtra("index", 0), false)
    }

    companion object {
        /**
         * A null index opens the first image; the list is copied into an ArrayList because the
         * extra requires that type.
         */
        fun start(context: Context, urls: List<String>, index: Int?) {
            context.startActivity(
                Intent(context, PhotoViewActivity::class.java)
                    .putStringArrayListExtra("urls", ArrayList(urls))
                    .putExtra("index", index ?: 0)
            )
        }
    }
}
