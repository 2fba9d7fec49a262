/*
 * Holds a rough information system whose attributes must all be numeric, and writes derived ARFF
 * files from its values laid out as an instance-by-attribute double matrix. discretize replaces
 * each numeric column after column 0 with bin indices, by equal-width or equal-frequency binning,
 * fills missing cells and writes a nominal header listing each column's distinct values.
 * relationNormalize writes the unchanged matrix with the same kind of header. Both write to the
 * arffFilename path with its last five characters replaced by "_norm.arff", so each overwrites the
 * other's output. The remaining helpers copy, sort, extract columns and deduplicate arrays; all
 * return new arrays except delete, which also changes its argument.
 */
package quariria.datamodel.informationsystem;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;
import weka.core.Utils;

public class NumericInformationSystem extends RoughInformationSystem{

private static final long serialVersionUID = -4556774439865811824L;
/**
 * Filled only by the constructors that call initialize; the Reader and Instances constructors
 * leave it null.
 */
double[][] data_array;

//	****************************Beginning of Constructors*******************************
	public NumericInformationSystem(Reader reader) throws IOException, Exception {
		super(reader);
	}

	public NumericInformationSystem(Instances instances) throws Exception{
		super(instances);
	}

	public NumericInformationSystem(Instances instances, int capacity) throws Exception{
		super(instances, capacity);
		// initialize must run after super, because it reads numInstances and the attribute count
		// set up there.
		initialize();
	}

	public NumericInformationSystem(Instances source, int first, int toCopy) throws Exception{
		super(source, first, toCopy);
		initialize();
	}

	public NumericInformationSystem(String name, FastVector attInfo, int capacity) throws Exception{
		super(name,attInfo,capacity);
		initialize();
	}
//	*****************************End of Constructors*********************************
	
	/**
	 * Caches the data as a double matrix and checks that all attributes are numeric.
	 */
	private void initialize() throws Exception{
		// The matrix is built before the numeric check, so it is computed even when the check then
		// throws.
		data_array=this.toDoubleMatrix();
		if(!this.isNumeric()){
			throw new Exception("Error occurred while initializing the NumericInformationSystemMethod.\r\n" +
	              "   Some data are not numeric.");	
		}
	}
	
	public double[][] toDoubleMatrix() {
		// Values arrive one attribute at a time from attributeToDoubleArray and are transposed so
		// that row j is instance j and column i is attribute i.
		double[][] dataArray = new double[numInstances()][numberOfAttributes];
		
		for (int i=0; i<numberOfAttributes; i++){
			double[] temp= this.attributeToDoubleArray(i);
			
			for(int j=0;j<this.numInstances();j++){
				dataArray[j][i]=temp[j];
			}
		}
		return dataArray;
	}
	
	public String toString(){
		String reportString = "This is a numeric information system.\r\n";
		reportString = reportString + super.toString();
		return reportString;		
	}
	
	//建立离散化文件
	public void discretize(int k, int algorithm) throws Exception{
		double[][] dataMatrix;
		// Drops the last five characters and appends "_norm.arff", e.g. "iris.arff" becomes
		// "iris_norm.arff"; a shorter name throws, and the catch below wraps that exception.
		String filename = arffFilename.substring(0, arffFilename.length()-5)+"_norm.arff";

		try {
			dataMatrix = toDoubleMatrix();
			// Rows are bin indices and columns are attributes 1 to n-1, shifted down by one
			// because column 0 is never binned.
			String[][] DivisionOfInterval = new String[k][numberOfAttributes - 1];
			
			switch (algorithm) {
				case 0:
					for (int paraColumn = 1; paraColumn < numberOfAttributes; paraColumn++) {//paraColumn代表第几列属性（0是标签）
						double[] instances = assignValue(dataMatrix, paraColumn);//一列属性值
	
						if (attribute(paraColumn).type() == Attribute.NUMERIC) {
	
							// Starts as the column itself: every value gets a label below, and a
							// missing value (NaN), which lies in no bin, stays missing.
							double[] EqualWidth = instances.clone();
	
							// Bin width; e.g. min 2, max 10, k=4 gives q=2 and bins [2,4), [4,6),
							// [6,8), [8,10], the last closed so that it holds the maximum.
							double q = ((Max(instances) - Min(instances)) / k);
	
							double LowerBound[][] = new double[k][numberOfAttributes - 1];//临时变量，用于存放每个区间的下界
							
							//将每个区间的范围用字符串表示
							LowerBound[0][paraColumn - 1] = Min(instances);
							if (k == 1)
								DivisionOfInterval[0][paraColumn - 1] = "["+ LowerBound[0][paraColumn - 1] + ","
										+ (LowerBound[0][paraColumn - 1] + q) + "]";
							else {
								DivisionOfInterval[0][paraColumn - 1] = "["+ LowerBound[0][paraColumn - 1] + ","
										+ (LowerBound[0][paraColumn - 1] + q) + ")";
								for (int i = 1; i < k - 1; i++) {
									LowerBound[i][paraColumn - 1] = LowerBound[i - 1][paraColumn - 1]+ q;//获得每个区间的下界
									DivisionOfInterval[i][paraColumn - 1] = "["+ LowerBound[i][paraColumn - 1] + ","
											+ (LowerBound[i][paraColumn - 1] + q)+ ")";
								}
	
								LowerBound[k - 1][paraColumn - 1] = LowerBound[k - 2][paraColumn - 1]+ q;
								DivisionOfInterval[k - 1][paraColumn - 1] = "["+ (LowerBound[k - 2][paraColumn - 1] + q) + ","
										+ (LowerBound[k - 2][paraColumn - 1] + 2 * q)+ "]";
							}
	
							
							// Each value lands in bin i when it lies in the half-open range
							// [lower, lower+q); the test below catches the maximum, which no
							// half-open range holds, e.g. 10 in the example above gets label 3. The
							// summed bounds may round below the maximum, so it is not an equality.
							for (int i = 0; i < k; i++)//给每个数打上等宽标签（0，1，2.。。。k-1）
								for (int j = 0; j < instances.length; j++) {
									if (instances[j] >= LowerBound[i][paraColumn - 1]&& instances[j] < (LowerBound[i][paraColumn - 1] + q))
										EqualWidth[j] = i;

									if (instances[j] >= LowerBound[k - 1][paraColumn - 1] + q)
										EqualWidth[j] = k - 1;

								}
	
							
							// InverseAssignValue returns a copy with this column replaced, so
							// dataMatrix is reassigned once per binned column.
							dataMatrix = InverseAssignValue(EqualWidth, dataMatrix, paraColumn);//把等宽标签嵌套到每个数中去
	
						}
					}
					break;
				case 1:
					dataMatrix = toDoubleMatrix();
					DivisionOfInterval = new String[k][numberOfAttributes - 1];

					for (int paraColumn = 1; paraColumn < numberOfAttributes; paraColumn++) {
						double[] instances = assignValue(dataMatrix, paraColumn);
	
						if (attribute(paraColumn).type() == Attribute.NUMERIC) {
	
							double[] EqualFrequency = new double[instances.length];
	
							// Whole rows are sorted by this column, so i below is a value's rank.
							// E.g. 10 rows and k=3 give m=3: ranks 0-2 get 0, 3-5 get 1, 6-8 get
							// 2, and rank 9 would get 3, which is capped at 2.
							double[][] instancesSort = SortArray(dataMatrix, paraColumn);
	
							int m = instancesSort.length / k;
	
							for (int i = 0; i < instancesSort.length; i++) {
	
								EqualFrequency[i] = i / m;
	
								if (i / m > k - 1)
									EqualFrequency[i] = k - 1;

								// A missing value stays missing, whatever its place after the sort.
								if (Double.isNaN(instancesSort[i][paraColumn]))
									EqualFrequency[i] = Double.NaN;
	
							}
	
							// Interval bounds are the column values found at the rank boundaries
							// m*i of the sorted copy; with k=1 the last interval below replaces the
							// first.
							DivisionOfInterval[0][paraColumn - 1] = "["+ (instancesSort[0][paraColumn]) + ","
									+ (instancesSort[Math.min(m, instancesSort.length - 1)][paraColumn]) + ")";
							for (int i = 1; i < k - 1; i++) {
	
								DivisionOfInterval[i][paraColumn - 1] = "["+ (instancesSort[m * i][paraColumn]) + ","
										+ (instancesSort[m * (i + 1)][paraColumn])+ ")";
							}
	
							DivisionOfInterval[k - 1][paraColumn - 1] = "["+ (instancesSort[m * (k - 1)][paraColumn]) + ","
									+ (instancesSort[instancesSort.length - 1][paraColumn]) + "]";
	
							// Labels are written into the sorted copy, whose row order follows
							// this column.
							dataMatrix = InverseAssignValue(EqualFrequency, instancesSort, paraColumn);
	
							// Rows are re-sorted by column 0 before the next column is processed,
							// so this case leaves the matrix ordered by column 0.
							dataMatrix = SortArray(dataMatrix, 0);
	
						}
					}
					break;
				// Any other algorithm value leaves dataMatrix unbinned, and the file below is
				// still written.
				default: System.out.println("You can only choose 0 or 1.");break;
			}
			
			
			String messageDiscretized = "";
			
			for (int i = 0; i < numInstances(); i++) {
				
				for (int j = 0; j < numberOfAttributes; j++) {
	
					// Missing cells are still NaN in the matrix, whose rows case 1 reorders; each
					// is replaced by the average of its column.
					if (Double.isNaN(dataMatrix[i][j]))
						dataMatrix[i][j] = average(dataMatrix, j);
	
					if (j == 0)
						messageDiscretized = messageDiscretized+ dataMatrix[i][j];
	
					else
						messageDiscretized = messageDiscretized + ", "+ dataMatrix[i][j];
				}
	
				messageDiscretized = messageDiscretized + "\r\n";
			}
			StringBuffer text = new StringBuffer();
			// Utils.quote wraps the relation name in quotes when it contains characters that ARFF
			// would otherwise misread.
			text.append("@relation").append(" ").append(Utils.quote(relationName())).append("\r\n");
			for (int i = 0; i < dataMatrix[0].length; i++) {
	
				
				text.append("@ATTRIBUTE ").append(attribute(i).name());
				// Each attribute is declared nominal, with its distinct values in ascending order
				// as the allowed labels.
				double[] matrix = columnValue(dataMatrix, i);
				matrix = Sort(matrix);
				
				
				double[] deletematrix = delete(matrix);
	
				
	
				text.append("{");
				for (int j = 0; j < deletematrix.length; j++) {
					
					text.append(deletematrix[j]);
					
					if (j < deletematrix.length - 1)
						
						text.append(",");
					
					else {
						// Column 0, or a column whose distinct count differs from k, gets a plain
						// closing brace. Otherwise a carriage return and a % comment follow,
						// mapping each label to its interval string.
						if(((i == 0)|(deletematrix.length != k)))
								text.append("}\r\n");
						else {
						// A null entry means this column was not binned, because it was not
						// numeric or because algorithm was neither 0 nor 1.
						if (DivisionOfInterval[0][i - 1] != null) {
							
							text.append("}\r %{");
							for (int n = 0; n < deletematrix.length; n++) {
								
								text.append(deletematrix[n]);
								text.append(" represents ");
								text.append(DivisionOfInterval[n][i - 1]);
								
								if (n < deletematrix.length - 1)
									text.append(",");
								else
									text.append("}\r\n");
							}
						} else {
							
							text.append("}\r\n");
						}
				}
				}
	
			}
			}
			text.append("\r\n").append("@data").append("\r\n");
			text.append(messageDiscretized);
			String s = text.toString();
			// FileWriter replaces any existing file at this path.
			FileWriter fw = new FileWriter(filename);
			fw.write(s, 0, s.length());
			fw.flush();
			fw.close();

		} catch (Exception ee) {
			// Every failure in the body, including the write, surfaces as a plain Exception whose
			// message holds the original exception's text.
			throw new Exception(
					"Error occurred in InformationSystem.nomalize()\r\n" + ee);
		}
		
	}
	
	
	/**
	 * Writes the matrix without changing any value. The header declares each column nominal over
	 * its distinct sorted values, and exceptions here propagate unwrapped.
	 */
	public void relationNormalize() throws Exception {
		double[][] dataMatrix = toDoubleMatrix();
		String filename = arffFilename.substring(0,arffFilename.length() - 5)+ "_norm.arff";
		
		String messageNormalized = "";
		
		for (int i = 0; i < numInstances(); i++) {

			for (int j = 0; j < numberOfAttributes; j++) {

				if (j == 0)
					messageNormalized = messageNormalized + dataMatrix[i][j];
				else
					messageNormalized = messageNormalized + ", "+ dataMatrix[i][j];
			}
			messageNormalized = messageNormalized + "\r\n";
		}
		StringBuffer text = new StringBuffer();
		text.append("@relation").append(" ").append(Utils.quote(relationName())).append("\r\n");
		for (int i = 0; i < dataMatrix[0].length; i++) {

			text.append("@ATTRIBUTE ").append(attribute(i).name());
			double[] matrix = columnValue(dataMatrix, i);
			matrix = Sort(matrix);// 对原来列属性进行从小到大的排序
			matrix = delete(matrix);// 删除重复元素

			text.append("{");
			for (int j = 0; j < matrix.length; j++) {// 将每列属性存在的元素打印出来

				text.append(matrix[j]);
				if (j < matrix.length - 1)
					text.append(",");
				else
					text.append("}\r\n");
			}
		}
		text.append("\r\n").append("@data").append("\r\n");
		text.append(messageNormalized);
		String s = text.toString();
		FileWriter fw = new FileWriter(filename);
		fw.write(s, 0, s.length());
		fw.flush();
		fw.close();
	
	}
public double Max(double[] Array) {
		
		// Starts from element 0, so an empty array throws ArrayIndexOutOfBoundsException; Min
		// below has the same requirement. A missing (NaN) start gives way to the next value.
		double max = Array[0];
		
		for (int i = 1; i < Array.length; i++) {
			
			if (Array[i] > max || Double.isNaN(max)) {
				max = Array[i];
			}
		}
		return max;
	}
	
	public double Min(double[] Array) {
		
		double min = Array[0];
		
		for (int i = 1; i < Array.length; i++) {
			
			if (Array[i] < min || Double.isNaN(min)) {
				min = Array[i];
			}
		}
		return min;
	}
	
	/**
	 * Sums the cells of column i that are not missing (NaN) and divides by their number.
	 */
	public double average(double[][] Array, int i) {
		
		double averageValue = 0;
		
		double k = 0;
		
		int count = 0;
		
		for (int j = 0; j < Array.length; j++)
			
			if (!Double.isNaN(Array[j][i])) {
				k = k + Array[j][i];
				count++;
			}

		averageValue = k / count;

		return averageValue;

	}
	
	
	/**
	 * Copies first, so the input keeps its order, then does an O(n²) exchange sort in ascending
	 * order.
	 */
	public double[] Sort(double[] Array) {
		
		double[] sort = new double[Array.length];
		
		for (int i = 0; i < Array.length; i++)
			
			sort[i] = Array[i];
		
		for (int i = 0; i < Array.length - 1; i++) {
			
			for (int j = i + 1; j < Array.length; j++) {
				
				if (sort[i] > sort[j]) {
					double k = sort[j];
					sort[j] = sort[i];
					sort[i] = k;
				}
			}
			
		}
		return sort;
	}
	
	/**
	 * Applies the same exchange sort to whole rows keyed on column index. Rows with equal keys can
	 * change relative order, e.g. keys [2a,2b,1] become [1,2b,2a].
	 */
	public double[][] SortArray(double[][] Array, int index) {
		
		double[][] sort = new double[Array.length][Array[0].length];
		
		for (int i = 0; i < Array.length; i++) {
			
			for (int j = 0; j < Array[0].length; j++) {
				
				sort[i][j] = Array[i][j];
			}
		}
		
		for (int i = 0; i < Array.length - 1; i++) {
			
			for (int j = i + 1; j < Array.length; j++) {
				
				if (sort[i][index] > sort[j][index]) {
					
					for (int m = 0; m < Array[0].length; m++) {
						
						double k = sort[j][m];
						sort[j][m] = sort[i][m];
						sort[i][m] = k;
					}
				}
			}
		}
		
		return sort;
		
	}
	
	public void print(int[] EqualWidthinstances) {
		
		for (int i = 0; i < EqualWidthinstances.length; i++) {
			
			System.out.print(EqualWidthinstances[i] + " ");
		}
		System.out.println();
	}
	
	public void print(double[] Array) {
		
		for (int i = 0; i < Array.length; i++) {
			
			System.out.print(Array[i] + " ");
		}
		System.out.println();

	}
	
	public void print(String[] Array) {
		
		for (int i = 0; i < Array.length; i++) {
			
			System.out.print(Array[i] + " ");
		}
		System.out.println();
	}
	
	/**
	 * Output is transposed: each printed line is one column j, read across all rows; the overloads
	 * below do the same.
	 */
	public void printArray(int[][] Array) {
		
		for (int j = 0; j < Array[0].length; j++) {
			
			for (int i = 0; i < Array.length; i++) {
				
				System.out.print(Array[i][j] + " ");

			}
			System.out.println();

		}
		System.out.println();
	}
	
	public void printArray(String[][] a) {
		
		for (int j = 0; j < a[0].length; j++) {
			
			for (int i = 0; i < a.length; i++) {
				
				System.out.print(a[i][j] + " ");

			}
			System.out.println();

		}
		System.out.println();
	}
	
	public void printArray(double[][] Array) {
		
		for (int j = 0; j < Array[0].length; j++) {
			
			for (int i = 0; i < Array.length; i++) {
				
				System.out.print(Array[i][j] + " ");
			}
			System.out.println();
		}
		System.out.println();
	}
	
	/**
	 * Copies one column into a new array; assignValue below does exactly the same.
	 */
	public double[] columnValue(double[][] Array, int paranum) {
		
		double[] array = new double[Array.length];
		
		for (int i = 0; i < array.length; i++)
			
			array[i] = Array[i][paranum];
		
		return array;
		
	}
	public double[] assignValue(double[][] Array, int j) {
		
		double[] assignArray = new double[Array.length];
		
		for (int i = 0; i < Array.length; i++)
			assignArray[i] = Array[i][j];

		return assignArray;
	}
	
	/**
	 * Returns a copy of ArraySecond whose column j holds the given values; the values array must
	 * not be longer than the row count.
	 */
	public double[][] InverseAssignValue(double[] equalWidthinstances,
			double[][] ArraySecond, int j) {
		
		double[][] assignArray = new double[ArraySecond.length][ArraySecond[0].length];
		
		for (int i = 0; i < ArraySecond.length; i++)
			
			for (int m = 0; m < ArraySecond[0].length; m++) {
				
				assignArray[i][m] = ArraySecond[i][m];
			}
		
		for (int i = 0; i < equalWidthinstances.length; i++)
			
			assignArray[i][j] = equalWidthinstances[i];

		return assignArray;

	}
	
	/**
	 * Marks each later duplicate with Double.MAX_VALUE, counts the survivors and compacts them in
	 * order of first occurrence, e.g. [1,3,1,3] yields [1,3]. The marks stay in the caller's
	 * array.
	 */
	public double[] delete(double[] Array) {
		
		int length = Array.length;
		
		for (int i = 0; i < Array.length; i++) {
			
			for (int j = i + 1; j < Array.length; j++) {
				
				if (Array[j] == Array[i]) {
					
					Array[j] = Double.MAX_VALUE;
				}
			}
		}
		
		for (int k = 0; k < Array.length; k++) {
			
			if (Array[k] == Double.MAX_VALUE)
				
				length--;
		}
		
		double[] delete = new double[length];

		int j = 0;
		for (int i = 0; i < Array.length; i++) {
			
			if (Array[i] == Double.MAX_VALUE)
				
				continue;
			
			else {
				
				delete[j] = Array[i];
				j++;
			}
		}
		return delete;
	}
}
