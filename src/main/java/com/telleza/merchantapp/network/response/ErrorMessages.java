package com.telleza.merchantapp.network.response;

import android.content.Context;

import com.telleza.merchantapp.R;

/**
 * Turns an error code from a response into the message shown to the user.
 */
public class ErrorMessages{
  /**
   * Never returns null, since every branch including default assigns text. Codes with no case,
   * such as 102 or 306, give "Unknown error".
   */
  public static String getErrorMessage(Context context, int errorCode) {

    String errorMessage = null;

    switch (errorCode){

      // HTTP statuses read string resources, so their text follows the device locale.
      case 400:
        errorMessage = context.getString(R.string.bad_request);
        break;
      case 403:
        errorMessage = context.getString(R.string.forbidden);
        break;
      case 404:
        errorMessage = context.getString(R.string.not_found);
        break;
      case 408:
        errorMessage = context.getString(R.string.request_timeout);
        break;
      case 409:
        errorMessage = context.getString(R.string.duplicate_entry);
        break;
      case 500:
        errorMessage = context.getString(R.string.internal_server_error);
        break;
      // 503 shows the throttled text, not a generic unavailable message.
      case 503:
          errorMessage = context.getString(R.string.throttled);
          break;
      // From here to 905 the text is fixed English in code and is never translated.
      case 100:
        //User verification failed
        errorMessage = " User verification failed ";
        break;
      case 101:
        //User name password combination wrong
        errorMessage = " User name password combination wrong ";
        break;
      case 103:
        //User creation failed
        errorMessage = "User creation failed ";
        break;
      case 104:
        //Failed to add address
        errorMessage = " Failed to add address ";
        break;
      case 303:
        //Invalid payment method
        errorMessage = " Invalid payment method ";
        break;
      case 304:
        //Order can not be created for empty cart
        errorMessage = " Order can not be created for empty cart ";
        break;
      case 305:
        //Order address is invalid
        errorMessage = " Order address is invalid ";
        break;
      case 307:
        //Order can not be asssigned in this state
        errorMessage = " Order can not be asssigned in this state ";
        break;
      case 308:
        //Location not found
        errorMessage = " Location not found ";
        break;
      case 309:
        //Scheduling order failed
        errorMessage = " Scheduling order failed ";
        break;
      case 310:
        //Invalid schedule time
        errorMessage = " Invalid schedule time ";
        break;
      case 311:
        //Unable to assign shipments
        errorMessage = " Unable to assign shipments";
        break;
      case 315:
        //Customer order id must be unique and non empty
        errorMessage = "Customer Order Id must be unique and non empty";
        break;
      case 801:
        //No orders to display
        errorMessage = " No orders to display ";
        break;
      case 802:
        //Order can not be cancelled in this state
        errorMessage = " Order can not be cancelled in this state ";
        break;
      case 803:
        //No delivery order not found
        errorMessage = " No delivery order not found ";
        break;
      case 804:
        //No operation permitted in terminal state
        errorMessage = " No operation permitted in terminal state ";
        break;
      case 805:
        //No order found
        errorMessage = " No order found ";
        break;
      case 806:
        //Invalid driver state assignement
        errorMessage = " Invalid driver state assignement ";
        break;
      case 807:
        //No operation permitted in this state
        errorMessage = " No operation permitted in this state ";
        break;
      case 808:
        //Invalid trip status
        errorMessage = " Invalid trip status ";
        break;
      case 809:
        //No scheduled order found
        errorMessage = " No scheduled order found ";
        break;
      case 810:
        //Order creation failed
        errorMessage = " Order creation failed ";
        break;
      case 811:
        //Order updation failed
        errorMessage = " Order updation failed ";
        break;
      case 904:
        //Merchant not available
        errorMessage = " Merchant not available ";
        break;
      case 905:
        //Merchant listing not available
        errorMessage = " Merchant listing not available ";
        break;
      // 1001 is the one code above the HTTP range that still reads a string resource.
      case 1001:
        errorMessage = context.getString(R.string.io_exe);
        break;
      default:
        //Unknown code
        errorMessage = "Unknown error";
        break;
    }

    return errorMessage;
  }

}
