package misc

/** classes and object in this file are used to simplify handling of instrution format. 
  *  They makes possible to define format of instructions and than encode them with given arguments.
  */ 

import core.instructions._

//================================================================================================
//	ByteEncoder
//================================================================================================

class ByteEncoder
{
	var value: Int = 0;
	var start = 0

	def f(size: Int, fvalue: Int) : ByteEncoder = 
	{
		// fvalue must fit in size bits, since it is not masked; e.g. f(6,1).f(5,3) gives 1 | 3<<6
		// = 193.
		value = value | (fvalue << start);
		start = start + size;
		return this;
	}


	def encode() = 
	{
		new DataI(value)
	}
}

//================================================================================================
object ByteEncoder {
//================================================================================================

	def f(size: Int, fvalue: Int) : ByteEncoder = ((new ByteEncoder).f(size, fvalue))

}
