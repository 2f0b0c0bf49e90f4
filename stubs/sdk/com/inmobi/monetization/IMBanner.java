// Stand-in for InMobi's banner; the app only names the type.
package com.inmobi.monetization;

public class IMBanner {
}
