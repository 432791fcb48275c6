// Stand-in for the mPaaS Nebula H5 container (vendor repository only): only the types and members this project uses.
package com.alipay.mobile.nebulacore.core;

/** An H5 page of the container; the project only passes it on. */
public class H5PageImpl {
}
