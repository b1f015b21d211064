/*
 * Shows the subcategories of one shop category as a RecyclerView list. Each cell has a title, an
 * icon and two gradient backgrounds. Rows come from a mutable copy of the category's
 * subcategories. That copy is taken at construction and again in setData, which also redraws every
 * row. Binding colours each row from its subcategory, hands the icon to the inherited image
 * loading, and publishes clicks on the caller's subject as a triple of position, category and
 * subcategory.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.Gradient
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.model.middleware.entities.TextColorType
import de.zenlara.meinjena.util.extensions.fromDptoPx
import rx.subjects.PublishSubject

class ShopSubcategoryListAdapter(private var shopCategory: ShopCategory, private val onCellClickSubject: PublishSubject<Triple<Int, ShopCategory, ShopSubcategory>>) : AbstractImageReloadRecyclerViewAdapter<ShopSubcategoryListAdapter.ViewHolder, ShopSubcategory>() {

    /**
     * Only ever false here, since nothing in this class assigns it.
     */
    private var isOnlyStaticAssetDownloadAllowed: Boolean = false
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; while null, binding skips the text colour.
     */
    private var context: Context? = null

    /**
     * A copy, so later changes to the category's own list reach the adapter only through setData.
     */
    private var contentList: MutableList<ShopSubcategory> = shopCategory.shopSubcategories.toMutableList()

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean {
        return this.isOnlyStaticAssetDownloadAllowed
    }

    fun setData(shopCategory: ShopCategory) {
        this.shopCategory = shopCategory
        contentList = shopCategory.shopSubcategories.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.shop_subcategory_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val shopSubcategory = contentList[position]
        viewHolder.shopSubcategoryListItemTitleTextView.text = shopSubcategory.name

        // The dark text type gets black_100, and any other value gets white.
        context?.let { context ->
            viewHolder.shopSubcategoryListItemTitleTextView.setTextColor(
                if (shopSubcategory.textColorType == TextColorType.dark) ContextCompat.getColor(
                    context,
                    R.color.black_100
                ) else ContextCompat.getColor(context, R.color.white)
            )
        }

        setGradientBottomColor(viewHolder.shopSubcategoryListItemGradientBottomView, shopSubcategory.gradientBottom)
        setGradientTopColor(viewHolder.shopSubcategoryListItemGradientTopView, shopSubcategory.gradientTop)

        initAssetImageView(viewHolder, viewHolder.shopSubcategoryListItemIconImageView, shopSubcategory, shopSubcategory.iconUid)

        // This is set on every bind, replacing the listener left from the row this holder showed
        // before.
        viewHolder.itemView.setOnClickListener {
            onCellClickSubject.onNext(Triple(position, shopCategory, shopSubcategory))
        }

        // Asks the view two levels above the enclosing RecyclerView not to intercept this gesture,
        // keeping it inside the list. Returning false lets the click listener still run.
        viewHolder.itemView.setOnTouchListener { view, _ ->
            val recyclerView =
                (view?.parent as? RecyclerView)
            recyclerView?.parent?.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    /**
     * Draws a linear gradient from the start colour at the top to the end colour at the bottom. A
     * null gradient, or a string Color.parseColor rejects, leaves the background unchanged and
     * only prints the exception.
     */
    private fun setGradientBottomColor(view: View, gradient: Gradient?) {
        if (gradient != null) {
            try {
                val beginInt = Color.parseColor(gradient.start)
                val endInt = Color.parseColor(gradient.end)

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(beginInt, endInt)
                )
                view.background = gradientDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a radial gradient centred on the view's top-left corner (0, 0 as fractions of its
     * bounds), running from the start colour out to the end colour at a radius of fromDptoPx(180).
     * Null or unparseable colours leave the background as it was.
     */
    private fun setGradientTopColor(view: View, gradient: Gradient?) {
        if (gradient != null) {
            try {
                val beginInt = Color.parseColor(gradient.start)
                val endInt = Color.parseColor(gradient.end)

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(beginInt, endInt)
                )
                gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
                gradientDrawable.gradientRadius = fromDptoPx(180).toFloat()
                gradientDrawable.setGradientCenter(0F, 0F)

                view.background = gradientDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount() = contentList.size

    override fun getContentList(): List<ShopSubcategory> {
        return contentList
    }

    override fun getImageUid(model: ShopSubcategory): String? {
        return model.iconUid
    }

    override fun getLoadingImageResource(): Int {
        return -1
    }

    override fun getErrorImageResource(): Int {
        return -1
    }

    /**
     * Looks up the four child views once per inflated cell, so binding never searches the layout.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val shopSubcategoryListItemTitleTextView: TextView =
            view.findViewById(R.id.shopSubcategoryListItemTitleTextView)
        val shopSubcategoryListItemIconImageView: ImageView =
            view.findViewById(R.id.shopSubcategoryListItemIconImageView)
        val shopSubcategoryListItemGradientBottomView: View =
            view.findViewById(R.id.shopSubcategoryListItemGradientBottomView)
        val shopSubcategoryListItemGradientTopView: View =
            view.findViewById(R.id.shopSubcategoryListItemGradientTopView)
    }
}
