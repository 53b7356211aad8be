/*
 * Holds a vector of Complex values in one backing array and provides construction, element access,
 * in-place arithmetic, inner products and text layouts. Most constructors fill the array with new
 * or copied Complex objects, but getComp and getArray hand out the live elements and array, so
 * changes made through them alter the vector. sum and the product overloads change this vector
 * element by element, while conjugate and the innerProduct overloads build new results. Size
 * checks report through DJ.print and, except in the double[] constructor, return early (null where
 * a result is expected) instead of throwing. The static toString/toFormat overloads give a bare
 * Complex[] the same layouts as the instance ones.
 */
package util.comp;

import java.util.ArrayList;

import quan.QuBit;

import util.DJ;

public class CompVec 
{
	/**
	 * Values for the orient parameter of the toString/toFormat overloads: H_VEC (false) puts the
	 * elements on one line separated by two spaces, and V_VEC (true) puts each element in its own
	 * brackets on its own line.
	 */
	public static final boolean H_VEC = false;
	public static final boolean V_VEC = true;
	// private Complex subscript starts from 0 ;
	private Complex[] complexArray;

	// constructor
	// ------------------

	public CompVec() 
	{}

	// constructor CompVec(length)
	// -> Generate a CompVec object and substitute (0,0)
	//  to all elements of the array.
	public CompVec(int length) 
	{
		this.complexArray = new Complex[length];
		for (int i = 0; i < length; i++) {
			complexArray[i] = new Complex();
		}
	}

	// constructor CompVec(length,real,image)
	// -> Generate a CompVec object and substitute (real,image)
	//  to all elements of the array.
	public CompVec(int length, double real, double image) {
		complexArray = new Complex[length];
		for (int i = 0; i < length; i++) {
			complexArray[i] = new Complex(real, image);
		}
	}

	// constructor CompVec(length,aComp)
	// -> Generate a CompVec object and substitute aComp to all elements of the
	// array.
	public CompVec(int length, Complex aComp) {
		complexArray = new Complex[length];
		for (int i = 0; i < length; i++) {
			// Each slot is filled from copyComplex rather than holding aComp itself.
			complexArray[i] = aComp.copyComplex();
		}
	}

	// constructor CompVec(length, position),
	// -> Generate a CompVec object and substitute (1.0,0.0) to the element
	// of the array designated by position which is integer.
	public CompVec(int length, int position) {
		// position must be a valid index into the array returned by Complex.complexArray(length),
		// or the next line throws ArrayIndexOutOfBoundsException.
		complexArray = Complex.complexArray(length);
		complexArray[position].setComplex(1.0, 0.0);
	}

	public CompVec(double[] dataArray) 
	{
		int dlen = dataArray.length;
		// An odd count is only reported. compLen below truncates, so the last value is dropped:
		// {1,2,3,4,5} gives the elements (1,2) and (3,4).
		if (dlen % 2 != 0) {
			DJ.print("***** ERROR ***** CompVec.CompVec(double[] dataArray)"
					+ "\n Number of data (" + dlen
					+ ") is not even number.");
		}
		int compLen = dlen / 2;
		complexArray = new Complex[compLen];
		for (int i = 0; i < compLen; i++) {
			// Values are read in pairs: the even slot is the real part and the slot after it is
			// the imaginary part.
			int j = i * 2;
			complexArray[i] = new Complex(dataArray[j], dataArray[j + 1]);
		}
	}

	public CompVec(Complex[] compAry) 
	{
		int len = compAry.length;
		this.complexArray = new Complex[len];
		for (int c = 0; c < len; c++) 
			this.complexArray[c] = compAry[c].copyComplex();
	}

	public CompVec(ArrayList<QuBit>qbAry)
	{
		int qbLen = qbAry.size();
		int cLen = qbLen*2;
		this.complexArray = new Complex[cLen];
		for(int qi = 0; qi < qbLen; qi++)
		{
			QuBit q = qbAry.get(qi);
			// Each QuBit fills two consecutive slots, 2*qi from copyProbAmp(0) and 2*qi+1 from
			// copyProbAmp(1). Three qubits give length 6, with qubit 1 at indices 2 and 3.
			int ci = qi*2;
			complexArray[ci] = q.copyProbAmp(0);
			complexArray[ci+1] = q.copyProbAmp(1);
		}
	}

	public double getReal(int index) {
		return complexArray[index].getReal();
	}

	public void setReal(int index, double real) {
		complexArray[index].setReal(real);
	}

	public double getImag(int index) {
		return complexArray[index].getImag();
	}

	public void setImag(int index, Double imag) {
		complexArray[index].setImag(imag);
	}

	/**
	 * Returns the stored element itself, so calling add or mul on it changes this vector.
	 * innerProduct(CompMat) relies on this to accumulate into its result.
	 */
	public Complex getComp(int index) {
		return complexArray[index];
	}

	public Complex copyComp(int index) {
		return complexArray[index].copyComplex();
	}

	/**
	 * Writes the value into the existing element through setComplex; aComp is not placed in the
	 * slot.
	 */
	public void setComp(int index, Complex aComp) {
		complexArray[index].setComplex(aComp);
	}

	public void setComp(int index, double real, double image) {
		complexArray[index].setComplex(real, image);
	}

	/**
	 * Returns the backing array itself, not a copy. sum and product(CompVec) read the operand's
	 * elements through it.
	 */
	public Complex[] getArray() {
		return complexArray;
	}

	/**
	 * The new vector's elements come from CompVec(len) and receive the values through setComp, so
	 * the result shares no element objects with this vector.
	 */
	public CompVec copyCompVec() {
		int len = complexArray.length;
		CompVec _compVec = new CompVec(len);
		for (int i = 0; i < len; i++) {
			_compVec.setComp(i, complexArray[i]);
		}
		return _compVec;
	}

	public Complex[] copyArray() {
		int len = complexArray.length;
		CompVec _compVec = new CompVec(len);
		for (int i = 0; i < len; i++) {
			_compVec.setComp(i, complexArray[i]);
		}
		return (_compVec.complexArray);
	}

	// replace the backing array
	public void setArray(Complex[] aArray) {
		// Stores the caller's array by reference, so later changes on either side are seen by
		// both, and length() becomes aArray.length. This is the only way to give an instance from
		// CompVec() an array, because that constructor leaves complexArray null.
		complexArray = aArray;
	}

	// copy the values of imArray into the backing array
	public void copyArray(Complex[] imArray) {
		int len = complexArray.length;
		int aLen = imArray.length;
		// On a length mismatch nothing is copied: the message is printed and the method returns.
		if (len != aLen) {
			DJ.print("***** ERROR ***** CompVec.product(vector)"
					+ "\n Array length are not same.\n"
					+ " target array length is " + len + ", \n"
					+ " operand array length is " + aLen + ".");
			return;
		}
		for (int i = 0; i < len; i++) {
			complexArray[i].setComplex(imArray[i]);
		}
	}

	// vector length
	public int length() {
		return complexArray.length;
	}

	/*
	 * 演算
	 */

	public void sum(CompVec aVec) {
		int len = complexArray.length;
		// An empty target is rejected before the lengths are compared, so two empty vectors also
		// print an error and stay unchanged.
		if (len < 1) {
			DJ.print("***** ERROR ***** CompVec.sum(CompVec)"
					+ "\n target vector length (=" + len
					+ ") is less than one.");
			return;
		}
		int aLen = aVec.length();
		if (len != aLen) {
			DJ.print("***** ERROR ***** CompVec.sum(vector)"
					+ "\n Vecter length are not same.\n"
					+ " target vector length is " + len + ", \n"
					+ " operand vecter length is " + aLen + ".");
			return;
		}
		Complex[] opArray = aVec.getArray();
		for (int i = 0; i < len; i++) {
			complexArray[i].add(opArray[i]);
		}
	}

	// vector product
	public void product(double n) {
		// Scales every element in place. An empty vector is left as it is.
		int eNum = complexArray.length;
		for (int i = 0; i < eNum; i++) {
			complexArray[i].mul(n);
		}
	}

	// vector product
	public void product(Complex aComp) {
		int eNum = complexArray.length;
		for (int i = 0; i < eNum; i++) {
			complexArray[i].mul(aComp);
		}
	}

	// vector product
	public void product(CompVec aVec) {
		int len = complexArray.length;
		if (len < 1) {
			DJ.print("***** ERROR ***** CompVec.product(CompVec)"
					+ "\n target vector length (=" + len
					+ ") is less than one.");
			return;
		}
		int aLen = aVec.length();
		if (len != aLen) {
			DJ.print("***** ERROR ***** CompVec.product(vector)"
					+ "\n Vecter length are not same.\n"
					+ " target vector length is " + len + ", \n"
					+ " operand vecter length is " + aLen + ".");
			return;
		}
		Complex[] opArray = aVec.getArray();
		for (int i = 0; i < len; i++) {
			// This is an element-wise product, not a dot product: [1+i, 2] times [i, 3] makes this
			// vector [-1+i, 6].
			complexArray[i].mul(opArray[i]);
		}
	}

	// vector conjugate complex number
	public CompVec conjugate() {
		int len = complexArray.length;
		CompVec _conj = new CompVec(len);
		for (int i = 0; i < len; i++) {
			// The result's elements are the new objects made by CompVec(len), so mutating them
			// does not touch this vector's elements.
			_conj.setComp(i, complexArray[i].conjugate());
		}
		return _conj;
	}

	// vector inner product with aVec
	public Complex innerProduct(CompVec aVec) {
		int len = complexArray.length;
		int aLen = aVec.length();
		// There is no empty check here, so two empty vectors give 0+0i.
		if (len != aLen) {
			DJ.print("***** ERROR ***** Complex.innerProduct(CompVec)"
					+ "\n vecter length are not same. target vecter length is "
					+ len + ", " + " operand length is " + aLen + ".");
			return null;
		}
		// The conjugate is taken on this vector, so the result is the sum of conj(this[i]) *
		// aVec[i]. For this=[i] and aVec=[i] that is (-i)(i) = 1. mul below mutates _conj's
		// elements, which only a temporary holds.
		CompVec _conj = this.conjugate();
		Complex _p = new Complex(0.0, 0.0);
		for (int i = 0; i < aLen; i++) {
			Complex a = _conj.getComp(i);
			a.mul(aVec.getComp(i));
			_p.add(a);
		}
		return _p;
	}

	// vector inner product with this
	public Complex innerProduct() {
		int len = complexArray.length;
		// Sums conj(z)*z over the elements, which is the squared norm: for [3+4i] it is
		// (3-4i)(3+4i) = 25.
		CompVec _conj = this.conjugate();
		Complex _p = new Complex(0.0, 0.0);
		for (int i = 0; i < len; i++) {
			Complex a = _conj.getComp(i);
			a.mul(getComp(i));
			_p.add(a);
		}
		return _p;
	}

	// vector inner product
	public CompVec innerProduct(CompMat cMat) {
		int len = complexArray.length;
		if (len < 1) {
			DJ.print("***** ERROR ***** CompVec.innerProduct(CompMat)"
					+ "\n target vector length (=" + len
					+ ") is less than one.");
			return null;
		}
		// Computes the row vector conj(this) times cMat. Entry col is the sum over rows of
		// conj(this[row]) * cMat[row][col], so the result has colNumber entries.
		CompVec cVec = this.conjugate();
		int aNum = cMat.rowNumber();
		if (len != aNum) {
			DJ.print("***** ERROR ***** CompVec.innerProduct(CompMat)"
					+ "\n Vecter length is not equal to row number of Matrix.\n"
					+ " target vector length is " + len + ", \n"
					+ " operand Matrix row number is " + aNum + ".");
			return null;
		}
		int cn = cMat.colNumber();
		CompVec result = new CompVec(cn);
		// For this=[1, i] and a 2x1 matrix with entries 2 and 3, the single entry is 1*2 + (-i)*3
		// = 2-3i.
		for (int col = 0; col < cn; col++) {
			cMat.copyColumn(col);
			for (int row = 0; row < len; row++) {
				// copyComp is needed because cVec is reused for every column, and mul on its own
				// elements would change the values used for later columns.
				Complex a = cVec.copyComp(row);
				a.mul(cMat.getComp(row, col));
				// getComp returns the live result element, so add accumulates into it. The sum
				// starts from the elements CompVec(cn) created.
				result.getComp(col).add(a);
			}
		}
		return result;
	}

	// is aVec equals to self?
	public boolean equals(CompVec aVec) {
		// This overloads rather than overrides Object.equals, so anything calling equals(Object),
		// such as collections, still compares by identity. A null aVec throws at aVec.length().
		if (this == aVec)
			return true;
		int len = this.length();
		if (len != aVec.length())
			return false;
		for (int i = 0; i < len; i++) {
			Complex vi1 = complexArray[i];
			// Lengths already match here, so elements are compared pairwise with Complex.equals
			// and the first difference ends the check.
			if (!vi1.equals(aVec.complexArray[i])) {
				return false;
			}
		}
		return true;
	}

	// generate space
	private String getSpace(int len) {
		// Gives len spaces; zero or a negative len gives no spaces.
		StringBuilder space = new StringBuilder();
		for (int i = 0; i < len; i++) {
			space.append(" ");
		}
		return space.toString();
	}

	// CompVec to String
	// ------------------
	public String toString() {
		int len = complexArray.length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			sb.append(complexArray[i].toString());
			sb.append("  ");
		}
		int index = sb.length();
		// Replaces the trailing two-space separator with the closing bracket, e.g. "[a  b  "
		// becomes "[a  b]"; an empty vector gives "[]".
		sb.replace(Math.max(index - 2, 1), index, "]");
		return sb.toString();
	}

	public String toString(boolean orient) {
		int len = complexArray.length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			// With orient true each element becomes [e] plus a newline, so [a] and [b] end up as
			// [[a]\n[b]]. With false they are joined by two spaces, as in toString().
			if (orient) {
				sb.append("[");
			}
			sb.append(complexArray[i].toString());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		// The replaced suffix matches what the loop appended last: one newline in the vertical
		// form, two spaces in the horizontal form. Without the clamp that toString() uses, an
		// empty vector in horizontal form gives index-2 = -1 and replace throws
		// StringIndexOutOfBoundsException.
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public String toFormat() {
		int len = complexArray.length;
		// Lower bound for the box width, so even short entries get a box five columns wide.
		int maxWide = 5;
		String[] buf = new String[len];
		int[] w = new int[len];
		for (int i = 0; i < len; i++) {
			String tB = complexArray[i].toFormat();
			int tW = 0;
			// Entries with a non-negative real part get one leading space in the place a minus
			// sign would take, so signs line up. w[i] records the width including that space.
			if (complexArray[i].getReal() >= 0) {
				buf[i] = " " + tB;
				tW = tB.length() + 1;
			} else {
				buf[i] = tB;
				tW = tB.length();
			}
			w[i] = tW;
			if (tW > maxWide) {
				maxWide = tW;
			}
		}
		StringBuilder sb = new StringBuilder("F \n");
		// The box has box-drawing corners above and below and a vertical bar at each side of every
		// row. Each row is padded with maxWide - w[i] spaces so the right bars align: widths 4 and
		// 7 give maxWide 7 and pads of 3 and 0.
		sb.append("\u250c").append(getSpace(maxWide)).append("\u2510\n");
		for (int i = 0; i < len; i++) {
			sb.append("\u2502");
			sb.append(buf[i]);
			sb.append(getSpace(maxWide - w[i]));
			sb.append("\u2502");
			sb.append("\n");
		}
		sb.append("\u2514").append(getSpace(maxWide)).append("\u2518");
		return sb.toString();
	}

	public String toFormat(boolean orient) {
		int len = complexArray.length;
		StringBuilder sb;
		if (orient) {
			// Same bracket layout as toString(boolean), but with an F prefix and Complex.toFormat
			// for each entry.
			sb = new StringBuilder("F \n[");
		} else {
			sb = new StringBuilder("F [");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(complexArray[i].toFormat());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public String toString(String key) {
		int len = complexArray.length;
		// Same as toString(), prefixed with key and a colon. The prefix keeps index-2 non-negative
		// even for an empty vector.
		StringBuilder sb = new StringBuilder(key + ":[");
		for (int i = 0; i < len; i++) {
			sb.append(complexArray[i].toString());
			sb.append("  ");
		}
		int index = sb.length();
		sb.replace(index - 2, index, "]");
		return sb.toString();
	}

	public String toString(String key, boolean orient) {
		int len = complexArray.length;
		StringBuilder sb;
		if (orient) {
			sb = new StringBuilder(key + ":\n[");
		} else {
			sb = new StringBuilder(key + ":[");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(complexArray[i].toString());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public String toFormat(String key) {
		// Puts key and a colon before the boxed layout, so the output starts key:F and the box
		// follows on the next lines.
		return key + ":" + toFormat();
	}

	public String toFormat(String key, boolean orient) {
		int len = complexArray.length;
		StringBuilder sb;
		if (orient) {
			sb = new StringBuilder(key + ":F\n[");
		} else {
			sb = new StringBuilder(key + ":F [");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(complexArray[i].toFormat());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	// static methods
	// ------------------------

	public static String toString(Complex[] ca) {
		// These static overloads repeat the instance layouts for a bare Complex[], so an array
		// need not be wrapped in a CompVec to be printed.
		int len = ca.length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			sb.append(ca[i].toString());
			sb.append("  ");
		}
		int index = sb.length();
		sb.replace(index - 2, index, "]");
		return sb.toString();
	}

	public static String toString(Complex[] ca, boolean orient) {
		int len = ca.length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(ca[i].toString());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public static String toFormat(Complex[] ca) {
		int len = ca.length;
		// The prefix here is F[ with no space, while the other format variants use F followed by a
		// space.
		StringBuilder sb = new StringBuilder("F[");
		for (int i = 0; i < len; i++) {
			sb.append(ca[i].toFormat());
			sb.append("  ");
		}
		int index = sb.length();
		sb.replace(index - 2, index, "]");
		return sb.toString();
	}

	public static String toFormat(Complex[] ca, boolean orient) {
		int len = ca.length;
		StringBuilder sb;
		if (orient) {
			sb = new StringBuilder("F \n[");
		} else {
			sb = new StringBuilder("F [");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(ca[i].toFormat());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public static String toString(String key, Complex[] ca) {
		int len = ca.length;
		StringBuilder sb = new StringBuilder(key + ":[");
		for (int i = 0; i < len; i++) {
			sb.append(ca[i].toString());
			sb.append("  ");
		}
		int index = sb.length();
		sb.replace(index - 2, index, "]");
		return sb.toString();
	}

	public static String toString(String key, Complex[] ca, boolean orient) {
		int len = ca.length;
		StringBuilder sb;
		if (orient) {
			sb = new StringBuilder(key + ":\n[");
		} else {
			sb = new StringBuilder(key + ":[");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(ca[i].toString());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}

	public static String toFormat(String key, Complex[] ca) {
		int len = ca.length;
		// Single-line counterpart of toFormat(String, Complex[], boolean) with orient false,
		// giving the same key:F [ prefix.
		StringBuilder sb = new StringBuilder(key + ":F [");
		for (int i = 0; i < len; i++) {
			sb.append(ca[i].toFormat());
			sb.append("  ");
		}
		int index = sb.length();
		sb.replace(index - 2, index, "]");
		return sb.toString();
	}

	public static String toFormat(String key, Complex[] ca, boolean orient) {
		int len = ca.length;
		StringBuilder sb;
		if (orient) {
			sb = new StringBuilder(key + ":F\n[");
		} else {
			sb = new StringBuilder(key + ":F [");
		}
		for (int i = 0; i < len; i++) {
			if (orient) {
				sb.append("[");
			}
			sb.append(ca[i].toFormat());
			if (orient) {
				sb.append("]\n");
			} else {
				sb.append("  ");
			}
		}
		int index = sb.length();
		if (orient) {
			sb.replace(index - 1, index, "]");
		} else {
			sb.replace(index - 2, index, "]");
		}
		return sb.toString();
	}
}
