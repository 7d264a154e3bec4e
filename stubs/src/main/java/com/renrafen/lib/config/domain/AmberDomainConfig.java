// Stand-in for the unserved com.renrafen.lib config library: the default domain config (no member is read).
package com.renrafen.lib.config.domain;

public class AmberDomainConfig {
}
