/*
 * Deprecated callback whose onComplete signals finished work without passing any value.
 */
package app.ads2;

@Deprecated
public interface Callback<T> {
	
	void onComplete();
	
}
