@file:JvmName("ResourceStatesKt")

package resource

import com.evsanor.dravino.android.core.Resource

// States of a load as the view models test them. No resource at all counts as not started.

/** The load ended with an error. */
fun Resource<*>?.isFailed(): Boolean = this is Resource.Failure<*>

/** The load has finished, with data or with an error. */
fun Resource<*>?.isLoaded(): Boolean = this is Resource.Loaded<*> || this is Resource.Failure<*>

/** The load is running or waiting to run. */
fun Resource<*>?.isPending(): Boolean = this is Resource.Loading<*> || this is Resource.Pending<*>
