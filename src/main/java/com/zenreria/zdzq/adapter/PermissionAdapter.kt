/*
 * Shows a fixed list of PermissionItem entries in a RecyclerView, with each row pairing the item's
 * icon and text with a status icon that reflects isGranted. Tapping a row whose permission is not
 * yet granted passes its list position to onItemClick. The caller then requests the permission,
 * updates isGranted and rebinds.
 */
package com.zenreria.zdzq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.entity.PermissionItem

class PermissionAdapter(
    private val permissions: List<PermissionItem>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<PermissionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val status: ImageView = itemView.findViewById(R.id.iv_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = permissions[position]
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.title
        holder.description.text = item.description

        // 设置状态图标和颜色
        holder.status.setImageResource(if (item.isGranted) R.drawable.ic_check_circle else R.drawable.ic_warning)
        // The same status image is tinted green when granted and orange otherwise, so its colour
        // tracks isGranted along with the image.
        holder.status.setColorFilter(
            ContextCompat.getColor(holder.itemView.context,
                if (item.isGranted) R.color.green_500 else R.color.orange_500)
        )

        // 点击处理
        holder.itemView.setOnClickListener {
            if (!item.isGranted) {
                onItemClick(position)
            }
        }
    }

    override fun getItemCount() = permissions.size
}
