/*
 * Lists the notes of one category, chosen by the "index" extra, with the most recently edited
 * first, and sends add and row taps to AddNoteActivity. Clicks only record the pending operation
 * and the selected position, then call showAd. launchEditor reads those two fields to decide
 * whether to open a blank editor or one for the chosen note. onResume reloads the list from
 * LitePal after a 500 ms delay, so changes made in AddNoteActivity show up.
 */
package com.zenreria.zdzq.activty

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.pmvyvs.jupelwleur.qmyjrpn.R
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.NoteListAdapter
import com.zenreria.zdzq.databinding.ActivityNoteListBinding
import com.zenreria.zdzq.entity.NoteModel

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class NoteListActivity : AdActivity<ActivityNoteListBinding>() {

    private lateinit var madapter: NoteListAdapter

    /**
     * Row position chosen by the last item click; -1 until a row is clicked, and read only when
     * operation is 1.
     */
    private var selectNoteModelIndex = -1


    /**
     * 0 means add and 1 means edit; -1 matches no branch in launchEditor, so nothing opens.
     */
    private var operation = -1

    /**
     * Both arrays are indexed by the "index" extra, so it must be 0 to 3. For example, 2 gives the
     * title 饮食 and the icon hudie3; any other value throws.
     */
    private val titles = arrayOf("日记", "习惯", "饮食", "异常")
    private val icons = arrayOf(R.mipmap.hudie, R.mipmap.hudie2, R.mipmap.hudie3, R.mipmap.hudie4)

    //启动编辑
    private fun launchEditor() {
        when (operation) {
            0 -> {//新增
                startActivity<AddNoteActivity>("index" to intent.getIntExtra("index", 0))
            }
            1 -> {//编辑
                startActivity<AddNoteActivity>(
                    "id" to madapter.getItem(selectNoteModelIndex).id,
                    "index" to intent.getIntExtra("index", 0)
                )
            }
        }
    }

    //重载列表
    private fun reloadList() {
        // Filters on type equal to the index as text, e.g. index 2 queries type = "2", and orders
        // by edittime descending.
        madapter.setNewInstance(
            LitePal.where("type = ?", intent.getIntExtra("index", 0).toString())
                .order("edittime desc")
                .find(NoteModel::class.java)
        )
    }

    override fun initViews() {
        binding.run {
            back.setOnClickListener {
                finish()
            }

            noteText.text = titles[intent.getIntExtra("index", 0)]
            Glide.with(this@NoteListActivity)
                .load(icons[intent.getIntExtra("index", 0)])
                .into(icon)

            add.setOnClickListener {
                operation = 0
                showAd()
            }

            list.layoutManager = LinearLayoutManager(context)
            madapter = NoteListAdapter().apply {
                list.adapter = this
            }
            madapter.setOnItemClickListener { adapter, view, position ->
                operation = 1
                selectNoteModelIndex = position
                showAd()
            }
            madapter.setEmptyView(R.layout.empty_ui)
        }
    }

    override fun initData() {
        super.initData()
        // Posted so it runs after the current message queue drains; unless a click has set
        // operation first, it is still -1 then and nothing opens.
        binding.list.post { launchEditor() }
    }

    override fun onResume() {
        super.onResume()
        binding.list.postDelayed({ reloadList() }, 500)
    }
}
