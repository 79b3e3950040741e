/*
 * Declares a OneShot contract parameterized by an ArrayList of strings.
 */
package com.zenterio.repository.model

interface GetOpenedContent : OneShot<ArrayList<String>>
