@file:JvmName("LiveDataResourcesKt")

package livedata

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.Resource
import updates.ResourceUpdates

/** Publishes Loading (keeping [data]) from any thread, like ResourceUpdates.postLoading. */
fun <T> MutableLiveData<Resource<T>>.postLoading(data: T? = null, loadingMore: Boolean = false) {
    ResourceUpdates.postLoading(data, loadingMore, 0, this)
}
