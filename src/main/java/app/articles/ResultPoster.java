package app.articles;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

public final class ResultPoster {
   /**
    * Wraps data, flag and code in Resource.Loading and passes it to target.
    */
   public static void post(Object data, boolean flag, int code, MutableLiveData target) {
      target.setValue(new Resource.Loading<>(data, flag, code));
   }
}
