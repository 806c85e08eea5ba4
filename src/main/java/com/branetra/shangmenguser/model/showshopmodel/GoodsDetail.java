/*
 * An empty class with no fields or methods.
 */
package com.branetra.shangmenguser.model.showshopmodel;

public class GoodsDetail {
}
