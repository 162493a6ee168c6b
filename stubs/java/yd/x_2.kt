// Stand-in for okio's internal SegmentedByteString under its R8 name: only the segments (j) and the
// directory (k) that app/coroutines/RangeUtils.kt searches.
package yd

class x_2(@JvmField val j: Array<ByteArray>, @JvmField val k: IntArray)
