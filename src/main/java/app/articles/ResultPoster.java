package app.articles;

import androidx.lifecycle.p_2;

import common.Resource;

public final class ResultPoster {
   /**
    * Wraps data, flag and code in Resource.Loading and passes it to target.
    */
   public static void post(Object data, boolean flag, int code, p_2 target) {
      target.k(new Resource.Loading<>(data, flag, code));
   }
}
