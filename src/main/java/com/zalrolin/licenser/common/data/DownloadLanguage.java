package com.zalrolin.licenser.common.data;

/**
 * Languages that download information can be offered in.
 */
public enum DownloadLanguage {
	EN, // English
	ES; // Spanish

}
