package app.core;

import java.util.ArrayList;

public class LocationPage {

  @FieldName(value = "postalCode")
  public String postalCode;

  @FieldName(value = "latitude")
  public double latitude;

  @FieldName(value = "longitude")
  public double longitude;

  /**
   * A list here, whereas LocationResult holds a single category string.
   */
  @FieldName(value = "category")
  public ArrayList<String> category;

  @FieldName(value = "addressLine1")
  public String addressLine1;

  /**
   * pageOffset and pageLength together select which slice of results is requested.
   */
  @FieldName(value = "pageOffset")
  public int pageOffset;

  @FieldName(value = "pageLength")
  public int pageLength;


  }
