// Part of the stand-in server: the course catalogue of the content pack that the app uses.
package com.selrivia.stubserver;

class Catalogue {
    static final String PACKAGE = "PTEGENERAL";
}
