package app.ui.update

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.view.BaseController
import app.articles.Article
import app.articles.ArticleListViewModel
import app.dispatch.ActionHandler
import app.dispatch3.ObserverDispatcher
import app.dispatch3.ResultDispatcher
import app.injection.AppContext
import app.injection.ContentFeature
import app.injection.ReaderComponent
import app.ui.click2.ClickDispatcher
import com.evsanor.dravino.android.core.Resource
import com.icck.Elespectador.R

/**
 * The automatic deliveries (auto-delivery subscriptions) of one service, as [ArticleListViewModel]
 * loads them: the service is [ARG_SERVICE_ID] of the arguments, else the current service. While the
 * view model works a progress dialog is up (ResultDispatcher kind 1); its error dialogs come through
 * ObserverDispatcher kind 1; a failed load shows its message with a retry button (ClickDispatcher
 * kind 9 reloads). Tapping a delivery asks for confirmation, then submits it (ActionHandler kind 15).
 */
class UpdateController(args: Bundle?) : BaseController(args) {

    lateinit var viewModel: ArticleListViewModel

    private val adapter = DeliveriesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val component = ContentFeature.Provider.component as ReaderComponent
        viewModel = ViewModelProvider(viewModelStore, component.viewModelFactory.get()).get(ArticleListViewModel::class.java)
        val view = inflater.inflate(R.layout.viewcontroller_update, container, false)
        val status = view.findViewById<TextView>(R.id.update_status)
        val retry = view.findViewById<View>(R.id.update_retry)
        retry.setOnClickListener(ClickDispatcher(this))
        val list = view.findViewById<RecyclerView>(R.id.update_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter

        viewModel.loadingLiveData.observe(viewLifecycleOwner, ResultDispatcher(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this))
        viewModel.articlesLiveData.observe(viewLifecycleOwner, Observer { resource ->
            val items: List<Any?> = resource?.data ?: emptyList()
            adapter.items = items
            adapter.notifyDataSetChanged()
            when (resource) {
                is Resource.Failure<*> -> {
                    status.text = resource.message
                    status.visibility = View.VISIBLE
                    retry.visibility = if (resource.canRetry) View.VISIBLE else View.GONE
                }
                is Resource.Success<*> -> {
                    status.setText(R.string.auto_delivery_empty)
                    status.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    retry.visibility = View.GONE
                }
                else -> {
                    status.visibility = View.GONE
                    retry.visibility = View.GONE
                }
            }
        })
        // The view model outlives the view: the list is loaded once, for the service asked for.
        if (viewModel.serviceId == null) {
            viewModel.serviceId = if (args.containsKey(ARG_SERVICE_ID)) {
                args.getLong(ARG_SERVICE_ID)
            } else {
                AppContext.get().serviceManager.currentService?.id
            }
            viewModel.loadService()
        }
        return view
    }

    private fun confirm(item: Article) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirmation)
            .setMessage(R.string.auto_delivery_update_confirm)
            .setPositiveButton(R.string.btn_yes) { _, _ -> ActionHandler(this, item).onConfirm() }
            .setNegativeButton(R.string.btn_no, null)
            .show()
    }

    /** One row per delivery: its title; a tap asks to submit it. */
    private inner class DeliveriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Any?> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position] as? Article
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item?.title?.text ?: ""
            holder.itemView.setOnClickListener { if (item != null) confirm(item) }
        }
    }

    companion object {
        /** The id of the service whose automatic deliveries are shown (a Long). */
        const val ARG_SERVICE_ID = "service_id"
    }
}
