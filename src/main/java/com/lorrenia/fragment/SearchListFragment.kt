/*
 * Runs a search screen where typed text drives an autocomplete web page, a list shows stored
 * history or autocomplete rows, and a search loads results into a second web view. Each keystroke
 * goes through SearchTextWatcher, which writes the text into the autocomplete page by script; the
 * page's answer arrives through autoCompleteUnit and refills the shared adapter. performSearch
 * records the keyword, loads the results page, hides the keyboard and empties the list. The
 * adapter is created in onViewCreated and must exist before any of these run. Share events from
 * EventBus open one share sheet at a time, gated by shareSheetShowing.
 */
package com.lorrenia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.coroutineScope
import analytics.Analytics
import analytics.AnalyticsEvent
import app.binding.EventBus
import app.player.ui.AppClickHandler
import app.player.ui.AppMultiActionClickListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences
import settings.toYn
import app.binding2.SearchBindingBase
import app.dispatch.AppEventRunnable
import app.events.ShareEvent
import app.imageutil.SearchHistory
import app.imageutil.SearchHistoryStore
import app.imageutil.getCutoutTopInset
import app.imageutil.getStatusBarHeight
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.BaseViewHolder
import app.recycler.BindingViewHolder
import share.ShareSheetDialog
import app.fragment.BaseFragment
import app.fragment.MultiClickListener
import app.fragment.SearchEditorListener
import java.lang.ref.WeakReference
import java.net.URLEncoder

class SearchListFragment: BaseFragment<SearchBindingBase>() {
    companion object {
        const val POSITION_HEAD = 0
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_search_list
    }

    override fun shouldInitNavController(): Boolean {
        return true
    }

    /**
     * Assigned in onViewCreated; loadSearchHistory, performSearch and the text watcher all reach
     * it, so calling them before that throws.
     */
    private lateinit var adapter: SearchListAdapter
    /**
     * True from the moment a share sheet is requested until its dismiss listener runs or showing
     * it throws; further ShareEvents are dropped while it is set.
     */
    private var shareSheetShowing = false

    /**
     * Rebuilds the list from the history string stored under "search.history", replacing whatever
     * rows were shown before.
     */
    fun loadSearchHistory() {
        adapter.updateWithDiff {
            it.items.clear()
            val context = requireContext()
            // 검색 기록 불러오기
            val history = PrefProvider.getString(context, "search.history", null)
            val items = mutableListOf<SearchHistory>()
            history?.also {
                // The stored value must be a JSON array of objects with keyword, type and date;
                // malformed text, a missing key or an unknown type name throws out of this update.
                val jarr = JSONArray(it)
                repeat(jarr.length()) { i ->
                    val obj = jarr.getJSONObject(i)
                    items.add(
                        SearchHistory(
                            obj.getString("keyword"),
                            SearchHistory.SearchType.valueOf(obj.getString("type")),
                            obj.getLong("date")
                        )
                    )
                }
            }
            // With no stored entries the list stays empty and no clear-all row appears. Otherwise
            // the clear-all row comes first, then the entries in stored order; three entries give
            // four rows.
            if (items.size > 0) {
                // 전체 삭제 버튼
                it.addItem(
                    item = SearchHistory("####", SearchHistory.SearchType.REMOVE, System.currentTimeMillis()),
                    type = SearchListAdapter.ClearHistoryViewHolder.viewType
                )
                // 검색 기록 항목
                items.forEach { item ->
                    it.addItem(item = item, type = SearchListAdapter.HistoryViewHolder.viewType)
                }
            }
        }
    }

    /**
     * Picks a holder by view type; any type other than the history and clear-all codes, including
     * 2000, gets an autocomplete holder.
     */
    class SearchListAdapter(val fragment: SearchListFragment, val binding: SearchBindingBase): AdvancedRecyclerViewAdapter() {
        override fun createItemViewHolder(viewType: Int): BaseViewHolder<SearchHistory> {
            return when (viewType) {
                HistoryViewHolder.viewType -> {
                    HistoryViewHolder(fragment, this)
                }
                ClearHistoryViewHolder.viewType -> {
                    ClearHistoryViewHolder(fragment, this)
                }
                else -> {
                    AutoCompleteViewHolder(binding, fragment, this)
                }
            }
        }

        class HistoryViewHolder(val fragment: SearchListFragment, adapter: SearchListAdapter): BindingViewHolder<SearchHistory>(adapter, R.layout.inflate_searchhistory_holder) {
            companion object {
                const val viewType = 1000
            }

            override fun bind(item: SearchHistory, position: Int, payloads: List<Any>) {
                super.bind(item, position, payloads)
                // The delete icon and the whole row get separate listeners, both given the bound
                // entry, so removing one entry and searching it again are told apart by the view
                // tapped.
                itemView.findViewById<ImageView>(R.id.delete_history).setOnClickListener(MultiClickListener(this, item, this.fragment))
                itemView.setOnClickListener(AppMultiActionClickListener(this.fragment, item))
            }
        }
        class ClearHistoryViewHolder(val fragment: SearchListFragment, adapter: SearchListAdapter): BindingViewHolder<SearchHistory>(adapter, R.layout.inflate_searchhistory_clear_holder) {
            companion object {
                const val viewType = 3000
            }

            override fun bind(item: SearchHistory, position: Int, payloads: List<Any>) {
                super.bind(item, position, payloads)
                itemView.findViewById<ConstraintLayout>(R.id.delete_history_all).setOnClickListener(AppMultiActionClickListener(this, this.fragment))
            }
        }
        class AutoCompleteViewHolder(private val binding: SearchBindingBase, private val fragment: SearchListFragment, adapter: SearchListAdapter): BindingViewHolder<SearchHistory>(adapter, R.layout.inflate_autocomplete_holder) {
            companion object {
                const val viewType = 2000
            }

            override fun bind(item: SearchHistory, position: Int, payloads: List<Any>) {
                super.bind(item, position, payloads)
                val ac = itemView.findViewById<TextView>(R.id.autocomplete_text).text
                val key = binding.searchEditText.text.toString()
                // Case-sensitive search for the first place the typed text appears in the row's
                // text. For row "kotlin tutorial" and input "tut", s is 7 and e is 10, so only
                // "tut" is coloured; with no match the row keeps its plain text.
                val s = ac.indexOf(key)

                if (s >= 0) {
                    // 강조 처리
                    val color = ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.search_autocomplete_span,
                        fragment.requireContext().theme
                    )
                    val spannableString = SpannableString(ac)
                    val e = s + key.length
                    Log.v("SearchDebug", "검색어 : $key , 자동완성 : $ac , 강조 시작 : $s , 강조 종료 : $e")
                    spannableString.setSpan(ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.findViewById<TextView>(R.id.autocomplete_text).text = spannableString
                }
                // The listener gets the row's displayed text, not the SearchHistory item, unlike
                // the history holders.
                itemView.setOnClickListener(AppMultiActionClickListener(fragment, ac))
            }
        }
    }

    fun performSearch(searchKeyword: String) {
        val context = context
        // Falls back to false when the fragment is detached, so the analytics event is still sent
        // with a "no" login flag.
        val isLoggedIn = context?.let { AppPreferences.getInstance(it).isYoutubeLogin } ?: false

        Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.SEARCH,
            "searchKeyword" to searchKeyword,
            "loginYn" to isLoggedIn.toYn()))

        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        // Analytics and the Adjust event are sent first, so a detached fragment still counts the
        // search even though nothing else happens.
        if (context == null) return

        try {
            val rootView = view ?: return
            val binding = binding
            val type = SearchHistory.SearchType.HISTORY
            // The keyword is removed and then added again as a HISTORY entry with a fresh time.
            SearchHistoryStore.removeSearchHistory(
                requireContext(),
                SearchHistory(searchKeyword, type, System.currentTimeMillis())
            )
            SearchHistoryStore.addSearchHistory(
                requireContext(),
                SearchHistory(searchKeyword, type, System.currentTimeMillis())
            )
            if (binding != null) {
                binding.searchEditText.clearFocus()
                binding.searchEditText.setText(searchKeyword)
                // URLEncoder form-encodes the keyword, so "cat videos" becomes "cat+videos" and
                // characters such as & cannot split the query string.
                binding.searchView.loadUrl("https://m.youtube.com/results?search_query=${URLEncoder.encode(searchKeyword, "UTF-8")}")
                val imm = rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // Uses the edit text's window token; with no input method service the cast gives
                // null and the keyboard is simply left as is.
                imm?.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
            }
            // Empties the list so neither history nor autocomplete rows sit over the results page.
            adapter.updateWithDiff {
                it.items.clear()
            }
        } catch (e: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.autocompleteView.lifecycleOwner = this@SearchListFragment
        binding.searchCloseButton.setOnClickListener(AppClickHandler(this))
        // Posted so it runs from the view's message queue after the current layout pass rather
        // than inside onViewCreated.
        binding.searchEditText.post(AppEventRunnable(binding, this))
        binding.searchCancelButton.setOnClickListener(AppMultiActionClickListener(binding, this))
        binding.searchEditText.addTextChangedListener(SearchTextWatcher(binding, this))
        binding.searchEditText.setOnEditorActionListener(
            SearchEditorListener(
                binding,
                this
            )
        )
        // Created here because the adapter needs the binding; loadSearchHistory on the next line
        // depends on it already being set.
        adapter = SearchListAdapter(this, binding)
        binding.autocompleteListView.adapter = adapter
        loadSearchHistory()
        // Called with the keyword list from the autocomplete page. Rows are added only while the
        // box holds non-blank text and has focus, so a late answer arriving after a search or
        // after clearing leaves the list empty.
        binding.autocompleteView.autoCompleteUnit = { keywordList ->
            adapter.updateWithDiff {
                it.items.clear()
                // edittext 가 비어있지 않으면 추가
                if (!binding.searchEditText.text.toString().isBlank()) {
                    keywordList.forEach { item ->
                        if (binding.searchEditText.hasFocus()) {
                            Log.v("SearchDebug", "자동완성 추가 : $item")
                            it.addItem(
                                item = SearchHistory(
                                    item,
                                    SearchHistory.SearchType.AUTO_COMPLETE,
                                    System.currentTimeMillis()
                                ),
                                type = SearchListAdapter.AutoCompleteViewHolder.viewType
                            )
                        }
                    }
                }
            }
        }
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.webViewRef = WeakReference(binding.searchView)
        }

        // Share Sheet
        val sharedFlow = EventBus.events
        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        val coroutineScope = viewLifecycleOwner.lifecycle.coroutineScope
        coroutineScope.launch {
            // catch only covers errors from the upstream flow; exceptions inside this block are
            // handled by the try below.
            sharedFlow.catch { it.printStackTrace() }.collect {
                if (it is ShareEvent) {
                    // Only one sheet is shown at a time. The flag is reset by the dialog's
                    // dismiss listener, or when showing the sheet fails.
                    if (shareSheetShowing) return@collect

                    shareSheetShowing = true
                    try {
                        val context = this@SearchListFragment.context
                        if (context != null) {
                            val loginYn = AppPreferences.getInstance(context).isYoutubeLogin
                            Analytics.logShareStart(
                                it.videoId, it.channelUrl, it.screen,
                                loginYn
                            )
                            // 시트 상단 위치: 상태바 + 툴바 높이 - 컷아웃
                            val statusBar = context.getStatusBarHeight()
                            val toolbar = binding.searchCloseButton.height
                            val top = this@SearchListFragment.activity?.window?.getCutoutTopInset() ?: 0
                            // Sheet top offset is status bar plus close-button height minus the
                            // cutout inset, e.g. 72 + 144 - 72 = 144 px; a button not yet laid out
                            // contributes 0.
                            val shareSheetDialog = ShareSheetDialog.newInstance(statusBar + toolbar - top, it.thumbnail, it.url, it.title, it.subtitle)
                            // Reads the login state again when the share finishes, so a login
                            // change while the sheet is open is reflected; NEW_TASK is added
                            // before starting the chosen app.
                            shareSheetDialog.onShareListener = { intent, appName, live ->
                                Analytics.logShareComplete(
                                    it.videoId, it.channelUrl, it.screen,
                                    AppPreferences.getInstance(context).isYoutubeLogin, live, appName
                                )
                                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                            shareSheetDialog.onDismissListener = {
                                shareSheetShowing = false
                            }
                            shareSheetDialog.show(parentFragmentManager, "ShareSheetDialog")
                        }
                    } catch (e: Throwable) {
                        shareSheetShowing = false
                    }
                }
            }
        }
    }

    /**
     * Listens only after edits; the before and on-change callbacks are left empty.
     */
    private class SearchTextWatcher(private val binding: SearchBindingBase, private val fragment: SearchListFragment): TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            val kw = binding.searchEditText.text.toString()
            // Whitespace-only input counts as empty: the cancel button hides and the list is
            // cleared rather than asking for suggestions.
            if (kw.isBlank()) {
                binding.searchCancelButton.visibility = View.INVISIBLE
                fragment.adapter.updateWithDiff {
                    it.items.clear()
                }
            } else {
                binding.searchCancelButton.visibility = View.VISIBLE
                // Without focus, for example after performSearch sets the text, no suggestion
                // request is sent to the page.
                if (kw.isNotEmpty() && binding.searchEditText.hasFocus()) {
                    // 입력값은 JS 문자열로 이스케이프해서 전달
                    binding.autocompleteView.loadUrl("javascript: " +
                            "new function(){" +
                            "document.querySelector('input.title[name=search]').value=${JSONObject.quote(binding.searchEditText.text.toString())};" +
                            "document.querySelector('input.title[name=search]').dispatchEvent(new Event('input'));" +
                            "}")
                }
            }
        }
    }
}
