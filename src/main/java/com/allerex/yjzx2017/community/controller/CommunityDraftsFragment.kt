/*
 * Shows the current user's saved drafts in a pull-to-refresh list, and sends taps on a post,
 * article or video draft to the matching editor activity with the draft string and flag 2.
 * dataList holds the shared state. setAdapter reloads it from Util.getDraftsList in reversed
 * order, hands it to DraftsListAdapter and switches between the list, hint and empty views. It
 * runs from initData, onResume and pull-to-refresh. The delete dialog removes a row from dataList
 * and writes the whole remaining list back under the user id, but a video draft whose source is
 * missing is removed through Util.deleteToDrafts instead.
 */
package com.allerex.yjzx2017.community.controller

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.community.adapter.DraftsListAdapter
import com.allerex.yjzx2017.controller.service.VideoUploadService
import com.allerex.yjzx2017.necer.base.utils.MyLog
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader

class CommunityDraftsFragment: BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Holds the drafts in on-screen order, which is the reverse of the stored order, and the
     * adapter's row positions index into it. setAdapter swaps in a freshly loaded list on every
     * reload.
     */
    private var dataList: ArrayList<String> = arrayListOf()
    /**
     * A new dialog is built on every showDeleteDialog call, and this field keeps only the latest
     * one so its button handlers can cancel it.
     */
    private var deleteDialog: Dialog? = null
    private var listAdapter: DraftsListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_community_user_info_publish
    }

    override fun initData() {
        super.initData()
        val layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).layoutManager = layoutManager
        // This must be created before setAdapter runs, because setAdapter dereferences listAdapter
        // with !!.
        listAdapter = DraftsListAdapter(mContext)

        setAdapter()
        listAdapter!!.setOnItemClickListener(object : DraftsListAdapter.OnItemClickListener {
            override fun onClickPostContent(position: Int, bean: String) {
                val intent = Intent(mContext, CommunityAddPostActivity::class.java)
                intent.putExtra("draftData", bean)
                intent.putExtra("flag", 2)
                mContext.startActivity(intent)
            }

            override fun onClickArticleContent(position: Int, bean: String) {
                Log.d("debuggg", bean)
                val intent = Intent(mContext, CommunityAddArticleActivity::class.java)
                intent.putExtra("draftData", bean)
                intent.putExtra("flag", 2)
                mContext.startActivity(intent)
            }

            // Type 1 opens the video editor, but only while no VideoUploadService upload is
            // running. Any other type shows a missing-source toast and drops the row, e.g.
            // position 2 in a three-item list leaves two rows, and the empty state appears once
            // the last row is gone.
            override fun onClickAVideoContent(position: Int, bean: String?, type: Int, draftsId: String?) {
                if (type == 1) {
                    if (!VideoUploadService.mIsRunning) {
                        val intent = Intent(mContext, CommunityAddVideoActivity::class.java)
                        intent.putExtra("draftData", bean)
                        intent.putExtra("flag", 2)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast("有视频正在上传中，请耐心等待")
                    }
                } else {
                    ToastUtil.showToast("视频源文件不存在，请重新选择视频上传")
                    // This path removes the stored draft by draftsId through Util.deleteToDrafts,
                    // whereas the delete dialog rewrites the whole stored string.
                    Util.deleteToDrafts(mContext, draftsId)
                    dataList.removeAt(position)
                    listAdapter!!.notifyDataSetChanged()
                    if (dataList.isEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_draft_hint).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.community_user_info_publish_no_data).visibility = View.VISIBLE
                    }
                }
            }

            override fun onDeleteItem(position: Int, bean: String) {
                showDeleteDialog(position)
            }
        })

        // Only pull-to-refresh is enabled here. Load-more stays off and onLoadMore is empty, so
        // the footer is set up but never triggered by this fragment.
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setRefreshHeader(MyRefreshHeader(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setRefreshFooter(MyRefreshFooter(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setFooterHeight(60F)
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).setHeaderHeight(60F)
    }

    override fun onResume() {
        super.onResume()
        // Reloads so that changes made in an editor opened from this list show up on return. It
        // relies on initData having already created listAdapter.
        setAdapter()
    }

    /**
     * The position is fixed when the dialog opens and is used unchanged when confirm is tapped, so
     * it must still match the row in dataList at that moment.
     */
    private fun showDeleteDialog(position: Int) {

        deleteDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        deleteDialog!!.setContentView(R.layout.dialog_notice)
        deleteDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        deleteDialog!!.setCanceledOnTouchOutside(true)

        val cancelButton = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_cancle)
        val deleteButton = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_confirm)
        val contentTextView = deleteDialog!!.findViewById<TextView>(R.id.dialog_notice_content)
        deleteButton.setText(R.string.delete)
        contentTextView.text = "确认删除该草稿吗？"
        deleteButton.setText(R.string.confirm_text)

        deleteButton.setOnClickListener(ClickProxy {
            deleteDialog!!.cancel()

            // The row is removed in memory first and the remaining list is persisted afterwards,
            // e.g. on-screen ["c","b","a"] with position 1 becomes ["c","a"] and is saved as
            // "a!!!!c".
            dataList.removeAt(position)
            listAdapter!!.notifyDataSetChanged()
            if (dataList.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).visibility = View.GONE
                this.requireView().findViewById<LinearLayout>(R.id.ll_draft_hint).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.community_user_info_publish_no_data).visibility = View.VISIBLE
            }

            // Drafts are stored as one string joined by "!!!!"
            val sb = StringBuilder()
            // The list is joined in stored order, the reverse of the on-screen order, with no
            // trailing separator, e.g. on-screen ["x","y","z"] becomes "z!!!!y!!!!x".
            for (item in dataList.asReversed()) {
                if (sb.isEmpty()) {
                    sb.append(item)
                } else {
                    sb.append("!!!!")
                    sb.append(item)
                }

            }
            // user_id falls back to 0 when nothing is stored. deleteDraftsData is called before
            // saveDraftsData, and both use the same user id string as the key.
            val userId = PreferenceUtils.getInt(mContext, "user_id", 0)
            MyLog.deleteDraftsData(mContext, userId.toString())
            MyLog.saveDraftsData(mContext, userId.toString(), sb.toString())
        })

        // Cancel and a tap outside the dialog both close it without touching dataList or storage.
        cancelButton.setOnClickListener(ClickProxy {
            deleteDialog!!.cancel()
        })
        deleteDialog!!.show()
    }

    private fun setAdapter() {
        // Empties the old list object before the reference is swapped for the freshly loaded one.
        dataList.clear()
        dataList = Util.getDraftsList(mContext) as ArrayList<String>
        // The stored order is reversed for display, and the delete handler reverses it back before
        // saving.
        dataList.reverse()
        if (dataList.isNotEmpty()) {
            this.requireView().findViewById<LinearLayout>(R.id.ll_draft_hint).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.community_user_info_publish_no_data).visibility = View.GONE
            listAdapter!!.setData(dataList)
            // The adapter is attached again on every non-empty reload.
            requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).adapter = listAdapter
            listAdapter!!.notifyDataSetChanged()
        } else {
            requireView().findViewById<RecyclerView>(R.id.community_user_info_publish_recycler).visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.ll_draft_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.community_user_info_publish_no_data).visibility = View.VISIBLE
        }

        // This runs on every reload, not only on pull-to-refresh, so a refresh started by
        // onRefresh always finishes here.
        requireView().findViewById<SmartRefreshLayout>(R.id.community_user_info_publish_refresh).finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        setAdapter()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun initListener() {
    }
}
