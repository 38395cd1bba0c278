/*
 * Holds static HTML-marked text about the Haram and its landmarks, kept as Java constants. The tab
 * string indents paragraphs. The headings, bold labels and line breaks appear as formatting only
 * when the text is rendered as HTML.
 */
package com.cylaren.umrahapplication.util;

public class DataSource {
  /**
   * Four non-breaking-space entities, separated by ordinary spaces, so the indent is not collapsed
   * away as HTML whitespace.
   */
  static final String tab = "&nbsp; &nbsp; &nbsp; &nbsp;";

  /**
   * Built only from literals and the constant tab, so the whole concatenation is a compile-time
   * constant.
   */
  public static final String haram_text = "<h3>Haram (Ka’bah)</h3>" + "" + "<b>1. Definition of Haram</b><br />" + tab
      + "The Masjid al-Harām \"The Sacred Mosque\" located in the city of Makkah, Saudi Arabia<br />"
      + "<b>2. Significance of Haram (Ka’bah) </b><br /><br />" + tab
      + "Muslims face in the direction of the Ka’bah while performing formal worship. <br />"
      + "<b>3. Ka’bah 360</b><br />" + tab
      + "<strong>Hatīm: </strong> Hatīm is a semi-circular half-built portion which was originally a part of the Ka'bah but  could not be included in the main structure when the Ka'bah was rebuilt. If someone wants to perform Salah in Ka’bah, he should go to Hatīm and perform Salah here. Because it is a part of Ka’bah. <br />"
      + tab + "<strong>Hajar-e-Aswad: </strong> it is a black stone which is placed at south east corner of Ka’bah. <br />"
      + "<strong>Multazam: </strong> it is a place five or six feet in length between Hajar-e-Aswad and the door of Ka’bah. This is a highly sacred place where prayers are accepted. <br />"
      + tab
      + "<strong>Maqam Ibrāhīm: </strong> it is a standing place of Prophet Ibrāhīm when he built Ka’bah and placed in front of the door of Ka’bah. <br />"
      + tab
      + "<strong>Rukn-e-Yamani: </strong> It is a corner that comes in between Rukn-e-Shami (Syria) and Rukn-e-Hajr e Aswad. <br />"
      + tab + "<strong>Matāf: </strong> The place left around Ka’bah for Tawāf. <br />" + tab
      + "<strong>Mount As-Safa & Al-Marwa:</strong> These are the two small mountains in between which Muslims travel back and forth seven times during Umrah/Hajj. <br />"
      + "<br />";

}
