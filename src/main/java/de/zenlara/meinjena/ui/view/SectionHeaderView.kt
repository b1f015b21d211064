/*
 * Shows a section heading made of a title and a separate show-all label, with their texts taken
 * from XML attributes. Each constructor inflates the section_header layout into the view itself,
 * but only the attribute constructor reads titleText and showAllText. Once XML inflation finishes,
 * the child views are looked up and filled with those texts, and the show-all label gets a larger
 * touch area. setShowAllClickListener works only after onFinishInflate has run.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.util.ViewHelper
import de.zenlara.meinjena.ui.util.setOnSingleClickListener

/*
XML Example:

    <de.zenlara.meinjena.ui.view.SectionHeaderView
        android:id="@+id/recommendedOffersHeaderView"
        android:layout_width="match_parent"
        android:layout_height="wrap_content"
        android:layout_marginEnd="@dimen/layout_main_margin"
        android:layout_marginStart="@dimen/layout_main_margin"
        android:layout_marginTop="@dimen/section_separation"
        app:showAllText="@string/empfohlene_angebote_alle_Anzeigen"
        app:titleText="@string/empfohlene_angebote" />

 */

class SectionHeaderView : FrameLayout {

    private lateinit var titleTextView: TextView
    /**
     * This is lateinit and stays unset until bindViews runs from onFinishInflate, so using it
     * earlier throws.
     */
    private lateinit var showAllTextView: TextView

    /**
     * This stays empty unless the attribute constructor finds a value, because a missing attribute
     * becomes an empty string through orEmpty.
     */
    private var titleText = ""
    private var showAllText = ""

    private lateinit var rootView: ViewGroup

    constructor(context: Context) : super(context) {
        val layoutInflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the layout is added to this view and the returned root is
        // this FrameLayout itself.
        rootView = layoutInflator.inflate(R.layout.section_header, this, true) as ViewGroup
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = layoutInflator.inflate(R.layout.section_header, this, true) as ViewGroup

        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // The TypedArray must be recycled after it is read, which the finally block does even if a
        // read throws.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionHeader, 0, 0)
        try {
            titleText = styledAttributes.getString(R.styleable.SectionHeader_titleText).orEmpty()
            showAllText = styledAttributes.getString(R.styleable.SectionHeader_showAllText).orEmpty()
        } finally {
            styledAttributes.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs only after XML inflation, so a view built with the one-argument constructor
        // never binds its child views.
        postLayoutInitialize()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setContent()
        setupControls()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.sectionHeaderTitleTextView)
        showAllTextView = findViewById(R.id.sectionHeaderShowAllTextView)
    }

    private fun setContent() {
        titleTextView.text = titleText
        showAllTextView.text = showAllText
    }

    private fun setupControls() {
        ViewHelper.enlargeClickableArea(showAllTextView, resources, 0, 0, 10, 10)
    }

    fun setShowAllClickListener(listener: ShowAllClickListener) {
        // The child views must already be bound, and each click on the show-all label is forwarded
        // to the listener's onClick.
        showAllTextView.setOnSingleClickListener { listener.onClick() }
    }

    interface ShowAllClickListener {
        fun onClick()
    }
}
