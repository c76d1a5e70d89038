/*
 * Gson model of a paged location search: a postal code or address line, coordinates, a list of
 * categories, and the page window given by pageOffset and pageLength.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationPage {

  @SerializedName("postalCode")
  public String postalCode;

  @SerializedName("latitude")
  public double latitude;

  @SerializedName("longitude")
  public double longitude;

  @SerializedName("category")
  public ArrayList<String> category;

  @SerializedName("addressLine1")
  public String addressLine1;

  /**
   * pageOffset and pageLength are ints, so a field missing from the JSON stays 0.
   */
  @SerializedName("pageOffset")
  public int pageOffset;

  @SerializedName("pageLength")
  public int pageLength;


  }
