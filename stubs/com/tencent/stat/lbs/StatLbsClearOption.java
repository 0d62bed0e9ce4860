// Stand-in for Tencent MTA location statistics (com.tencent.stat.lbs), which no reachable registry serves:
// a value that LocationHandler hands to StatLbsClient; it carries nothing here.
package com.tencent.stat.lbs;

public class StatLbsClearOption {
}
