/*
 * Declares a type reference so List<QueryResolver> can be named for JSON reading.
 */
package app.imageutil

import app.json.JsonTypeReference
import share.QueryResolver

class SearchHistoryListType : JsonTypeReference<List<QueryResolver>>()
