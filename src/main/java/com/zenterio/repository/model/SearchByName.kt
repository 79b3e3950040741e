/*
 * Maps a SearchByNameInfo command to an ArrayList of SearchByNameResult entries.
 */
package com.zenterio.repository.model

import java.util.ArrayList

interface SearchByName : OneShotWithCommand<SearchByNameInfo, ArrayList<SearchByNameResult>>
