// Stand-in for the Tencent search SDK's BaseObject: the common type of its result objects.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
