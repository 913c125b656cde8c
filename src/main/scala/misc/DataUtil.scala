/*
 * Mixin of integer helpers for masking to unsigned widths, sign-extending low bits and taking a
 * greatest common divisor.
 */
package misc

//================================================================================================
trait DataUtil
//================================================================================================
{
    val mask32 = 0xFFFFFFFFL
    val mask16 = 0xFFFFL
    val mask8 = 0xFFL

    def toUnsigned(value:Long):Long = value & mask32
    /**
     * Shifts the field to the top of the Long and back arithmetically, so toSigned(8, 0xFF) gives
     * -1.
     */
    def toSigned(bitCount:Int,value:Long):Long = (value << (64 - bitCount)) >> (64 - bitCount)

    
    def gcd(a:Long, b:Long):Long = if (b==0) a.abs else gcd(b, a % b)
}

//================================================================================================
object DataUtil extends DataUtil
//================================================================================================
{
}
