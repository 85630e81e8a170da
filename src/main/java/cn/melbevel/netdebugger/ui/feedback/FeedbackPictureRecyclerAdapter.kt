/*
 * Grid of feedback picture thumbnails backed by FeedbackViewModel, with one extra "add" cell after
 * the last picture. Each holder stores its position in the delete icon's tag, and both click
 * handlers read that tag. Adding and deleting go through the view model, and the adapter does not
 * notify itself of changes.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.ImageUtils
import cn.melbevel.netdebugger.R

class FeedbackPictureRecyclerAdapter(private val viewModel: FeedbackViewModel) :
    RecyclerView.Adapter<FeedbackPictureRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // One slot more than the pictures. For example, 3 pictures give 4 items, and position 3 is
        // the add cell.
        return viewModel.picturePathsSize + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.ivDel.visibility =
            if (position == viewModel.picturePathsSize) View.INVISIBLE else View.VISIBLE
        // The tag is rewritten on every bind, so recycled holders always carry their current
        // position.
        holder.ivDel.tag = position
        if (position < viewModel.picturePathsSize) {
            val params = holder.iv.layoutParams
            // The image is loaded at the item's layout size. A null path is passed on as an empty
            // string.
            val bitmap = ImageUtils.getBitmap(viewModel.getPicturePath(position) ?: "", params.width, params.height)
            holder.iv.setImageBitmap(bitmap)
        } else {
            holder.iv.setImageResource(R.drawable.add)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_pic, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv: ImageView = itemView.findViewById(R.id.iv)
        val ivDel: ImageView = itemView.findViewById(R.id.ivDel)

        init {
            ivDel.setOnClickListener {
                val position = it.tag as Int
                viewModel.deletePicture(position)
            }
            iv.setOnClickListener {
                // Only the add cell, whose invisible delete icon is tagged with picturePathsSize,
                // triggers addPicture. Taps on existing thumbnails do nothing.
                if (ivDel.tag as Int == viewModel.picturePathsSize) {
                    viewModel.addPicture()
                }
            }
        }
    }
}
