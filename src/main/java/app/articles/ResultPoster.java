package app.articles;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

import app.callbacks2.ArticleSearchViewModel;
import io.reactivex.functions.Action;

public final class ResultPoster implements Action {
   /**
    * Wraps data, flag and code in Resource.Loading and passes it to target.
    */
   public static void post(Object data, boolean flag, int code, MutableLiveData target) {
      target.setValue(new Resource.Loading<>(data, flag, code));
   }

   /** The search model whose state {@link #run} posts; null for the static use. */
   private final ArticleSearchViewModel searchModel;

   /**
    * The search screen, once its sources are wired: posts the search model's state (run off the
    * main thread, so it is posted, not set).
    */
   public ResultPoster(ArticleSearchViewModel searchModel) {
      this.searchModel = searchModel;
   }

   @Override
   public void run() {
      searchModel.uiState.postValue(searchModel.currentValue());
   }
}
