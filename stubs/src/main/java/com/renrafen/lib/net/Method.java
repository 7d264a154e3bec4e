// Stand-in for the unserved com.renrafen.lib net library: the HTTP method of a request.
package com.renrafen.lib.net;

public enum Method {
    POST
}
