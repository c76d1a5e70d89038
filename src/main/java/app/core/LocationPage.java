package app.core;

import java.util.ArrayList;

public class LocationPage {

  @JsonField(value = "postalCode")
  public String postalCode;

  @JsonField(value = "latitude")
  public double latitude;

  @JsonField(value = "longitude")
  public double longitude;

  /**
   * A list here, whereas LocationResult holds a single category string.
   */
  @JsonField(value = "category")
  public ArrayList<String> category;

  @JsonField(value = "addressLine1")
  public String addressLine1;

  /**
   * pageOffset and pageLength together select which slice of results is requested.
   */
  @JsonField(value = "pageOffset")
  public int pageOffset;

  @JsonField(value = "pageLength")
  public int pageLength;


  }
