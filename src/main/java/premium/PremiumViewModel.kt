package premium

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.GetIssuesResponse

/** View model of the premium offer screen, over the issues response whose products it shows. */
class PremiumViewModel(private val issuesResponse: GetIssuesResponse) : ViewModel() {
    fun getIssuesResponse(): GetIssuesResponse = issuesResponse
}
