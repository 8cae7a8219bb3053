/*
 * The callback contract for a finished API request, which hands the implementer one APIResponse.
 */
package com.Zalvodex.Zalvodex.network;

public interface ZalvodexResponseController {
	
	public void OnComplete(APIResponse apiResponse);

}
