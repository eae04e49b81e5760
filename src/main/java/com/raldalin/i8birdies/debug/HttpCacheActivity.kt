package com.raldalin.i8birdies.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.debug.DebugNode
import app.debug.ObjectTree
import app.debug.ResponseCache
import app.debug.TreeNode

import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds

import com.google.common.base.Strings

class HttpCacheActivity : AppCompatActivity() {

    inner class NodeAdapter(private val context: Context) :
        RecyclerView.Adapter<NodeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
            val view: View = LayoutInflater.from(context)
                .inflate(LayoutIds.itemHttpCache, parent, false)
            return NodeViewHolder(view)
        }

        override fun onBindViewHolder(viewBuilder: NodeViewHolder, position: Int) {

            val type: String
            // Objects outside the simple types show their class name with an expand icon. Simple
            // values and null print their value, with null shown as "null".
            if (nodes[position].value != null && !ObjectTree.simpleTypes.contains(nodes[position].value.javaClass)) {
                viewBuilder.icon.visibility = View.VISIBLE
                type = nodes[position].value.javaClass.simpleName
            } else {
                type = "" + nodes[position].value
                viewBuilder.icon.visibility = View.GONE
            }

            viewBuilder.title.text = "${nodes[position].label}=$type"

            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            if (Strings.isNullOrEmpty(nodes[position].timestamp)) {
                viewBuilder.subtitle.visibility = View.GONE
            } else {
                viewBuilder.subtitle.visibility = View.VISIBLE
                viewBuilder.subtitle.text = nodes[position].timestamp
            }

            viewBuilder.title.text = "${nodes[position].label}=$type"
            // Indents each row by 100 px per tree depth level.
            viewBuilder.itemView.setPadding(nodes[position].depth * 100, 0, 0, 0)

            // Expanding rebuilds the rows by flattening the whole tree from the root. After the
            // first click, the list shows that tree instead of the history list. A full refresh is
            // used because rows can be inserted anywhere.
            viewBuilder.title.setOnClickListener {
                ObjectTree.expand(nodes[position])
                nodes = ObjectTree.flatten(node)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return nodes.size
        }
    }


    inner class NodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var icon: ImageView
        var subtitle: TextView

        init {
            title = itemView.findViewById<View>(ViewIds.title) as TextView
            icon = itemView.findViewById<View>(ViewIds.icon) as ImageView
            subtitle = itemView.findViewById<View>(ViewIds.subtitle) as TextView
        }
    }

    private var nodes: List<DebugNode> = ArrayList()

    /**
     * This is the root of the expandable response tree. It is assigned in onCreate before any row
     * can be clicked.
     */
    private lateinit var node: TreeNode<DebugNode>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityHttpCache)
        node = ResponseCache.getInstance().rootNode
        // The initial rows come from the cache history, not from the tree.
        nodes = ResponseCache.getInstance().getHistory()
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = NodeAdapter(this)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    HttpCacheActivity::class.java
                )
            )
        }
    }
}
