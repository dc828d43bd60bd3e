/*
 * Static trigonometry helpers that turn a height and gimbal angles given in degrees into a
 * horizontal distance, a height and a width. Each formula converts degrees with angleToRadian,
 * takes a tangent or cosine of the absolute value through countTan or countCos, and scales the
 * height; getDistance feeds both getHeight overloads. Each overload picks one formula by comparing
 * pitch or yaw readings from two or three sightings and returns 0 when no case matches. The class
 * holds no state, so calls can come in any order.
 */
package cn.itcast.picture;

public class TestDHW {
	/**
	 * 角度转弧度
	 * @param angle 角度数值
	 * @return 弧度数值
	 */
	public static float angleToRadian(float angle)
	{
		// Multiplies by pi/180 in double and narrows to float, so 180 gives about 3.1415927.
		return (float) (angle * (Math.PI / 180));
	}
	/**
	 * 计算角度的tan值
	 * @param angle 角度值
	 * @return 返回角度的tan值
	 */
	public static float countTan(float angle){
		// Taking the absolute value first makes the sign of the input irrelevant: -45 and 45 both
		// give about 1. Magnitudes between 90 and 180 still yield negative tangents.
		return (float) Math.tan(   Math.abs(TestDHW.angleToRadian(angle))   );
	}
	/**
	 * 计算角度的cos值
	 * @param angle 角度值
	 * @return 返回角度的cos值
	 */
	public static float countCos(float angle) {
		// Cosine is even, so the absolute value leaves the result unchanged; 60 gives about 0.5.
		return (float) Math.cos(Math.abs(TestDHW.angleToRadian(angle)));
	}
	/**getDistance
	 * 求到多边形边界的距离
	 * @param hight 无人机高度
	 * @param firstAngleR 无人机方位角
	 * @return 返回无人机到多边形边界的距离
	 */
	public static float getDistance(float hight, float firstAngleR){
		// Horizontal offset from height and angle: height 100 at 45 degrees gives about 100.
		return hight * countTan(firstAngleR);
	}
	/**getHeight2
	 * 如果是一边，两个点；求到多边形下一顶点的高程
	 *@param hight 无人机的高度
	 *@param firstAngleR 无人机方位角
	 *@param secondeAngleR 无人机抬头或低头的角度
	 *@param firstAngleP 无人机第一组倾斜角
	 *@param secondAngleP 无人机第二组倾斜角
	 *@return 返回无人机到多边形边界的距离
	 */
	public static float getHeight(float hight, float firstAngleR, float secondeAngleR, float firstAngleP, float secondAngleP){
		float height = 0;
		// Pitch magnitudes are compared, so -120 and 120 choose the same branch. Example: height
		// 100, firstAngleR 45, secondeAngleR 45, second pitch 120 gives 100 / 1 + 100 = 200.
		if(Math.abs(firstAngleP) < 90 && Math.abs(secondAngleP) > 90 && Math.abs(secondAngleP) <= 180){
			height = getDistance(hight, firstAngleR) / countTan(secondeAngleR) + hight;
		}else if(Math.abs(firstAngleP) < 90 && Math.abs(secondAngleP) <= 90){
			// The same inputs with second pitch 60 give 100 - 100 * tan(45) = 0.
			height = hight - getDistance(hight, firstAngleR) * countTan(90 - secondeAngleR);
		}
		// Stays 0 when the first pitch magnitude is 90 or more, or the second exceeds 180.
		return height;
	}
	
	/**getHeight3
	 * 两边以上；第一二组一边，第一三组一边
	 * 求到多边形下一顶点的高程
	 *@param hight 无人机的高度
	 *@param firstAngleR 第一组无人机方位角
	 *@param secondAngleR 第二组无人机方位角
	 *@param thirdAngleR 第三组无人机方位角
	 *@param firstAngleP 无人机第一组倾斜角
	 *@param secondAngleP 无人机第二组倾斜角
	 *@param thirdAngleP 无人机第三组倾斜角
	 *@return 返回无人机到多边形边界的距离
	 */
	public static float getHeight(float hight, float firstAngleR, float secondAngleR, float thirdAngleR, 
			float firstAngleP, float secondAngleP, float thirdAngleP){
		float heigt = 0;
		// Only a first pitch strictly between -90 and 0 is handled; any other value returns 0.
		if(firstAngleP > -90 && firstAngleP < 0){
			/*如果都是两点*/
			if(secondAngleP > -180 && secondAngleP < -90 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					thirdAngleR < secondAngleR){
				// The difference of the two complement tangents scales the horizontal distance of
				// the first sighting.
				heigt = getDistance(hight, firstAngleR) *  (countTan(90 - thirdAngleR) - countTan(90 - secondAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					firstAngleR < secondAngleR){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - thirdAngleR) + countTan(90 - secondAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					firstAngleR < secondAngleR && secondAngleR < thirdAngleR){
				heigt = getDistance(hight, firstAngleR) *  (countTan(90 - secondAngleR) -countTan(90 - thirdAngleR));
			}
			/*如果都是一点，且相差大于90*/
			if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					firstAngleR > thirdAngleR && thirdAngleR > secondAngleR){
				// This second chain is a separate if, not an else branch, so a match here replaces
				// any value set by the first chain.
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) - countTan(90 - thirdAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -90 && thirdAngleP < 0 &&
					thirdAngleR > firstAngleR && firstAngleR > secondAngleR){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) - countTan(90 - thirdAngleR));
			}else if(secondAngleP > -90 && secondAngleP < 0 && 
					thirdAngleP > -180 && thirdAngleP < -90 &&
					firstAngleR > secondAngleR ){
				heigt = getDistance(hight, firstAngleR) * (countTan(90 - secondAngleR) + countTan(90 - thirdAngleR));
			}
		}
		// Stays 0 when no case in either chain matches, including when azimuths are equal.
		return heigt;
	}
	
	/**getWeight2
	 * 两边以上；第一二组一边，第一三组一边
	 * 当无人机的云台水平时，求多边形下一边的宽度
	 * @param hight 无人机的高度
	 * @param firstAngleR 无人机第一组方位角
	 * @param firstAngleY 无人机第一组偏航角
	 * @param secondAngleY 无人机第二组偏航角
	 * @param thirdAngleY 无人机第三组偏航角
	 * @return 无人机到多边形下一条边的宽度
	 */
	public static float getWeight(float hight, float firstAngleR, 
			float firstAngleY, float secondAngleY, float thirdAngleY,float firstAngleP, float secondAngleP, float thirdAngleP){
		// Width is the sum of two parts, each the slant range height / cos(firstAngleR) times the
		// tangent of the yaw gap on one side of the first sighting.
		float weight = 0;
		float weight1, weight2;
		// Pitch order decides which sighting lies on which side: here the second pitch is below
		// the first and the third above, and the else branch handles the mirror order. Equal
		// pitches match neither and return 0.
		if(firstAngleP > secondAngleP && firstAngleP < thirdAngleP){
			if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY < 0 ){
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
				weight = weight1 + weight2;
				// The printed label names the branch taken, with both parts and their sum.
				System.out.println("-- 1 -- " + weight1 + "  " + weight2 + "  " + weight);
			}else if(firstAngleY - secondAngleY < 0 && firstAngleY - thirdAngleY < 0 && thirdAngleY < secondAngleY){
				// Adding 360 unwraps a yaw gap that crosses 0: first 10, second 350, third 40
				// gives gaps 20 and 30, so height 100 and firstAngleR 0 yield about 36.4 + 57.7 =
				// 94.1.
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY + 360 - secondAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
				weight = weight1 + weight2;
				System.out.println("-- 2 -- " + weight1 + "  " + weight2 + "  " + weight);
			}else if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY > 0 && thirdAngleY < secondAngleY	){
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY + 360 - firstAngleY ));
				weight = weight1 + weight2;
				System.out.println("-- 3 -- " + weight1 + "  " + weight2 + "  " + weight);
			}
		}else if(firstAngleP < secondAngleP && firstAngleP > thirdAngleP){
			if(firstAngleY > thirdAngleY && firstAngleY < secondAngleY) {
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - thirdAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((secondAngleY - firstAngleY ));
				weight = weight1 + weight2;
				System.out.println("-- 11 -- " + weight1 + "  " + weight2 + "  " + weight);
			}else if(firstAngleY < thirdAngleY && firstAngleY < secondAngleY && thirdAngleY > secondAngleY) {
				// Mirror of the wrap case: the gap to the third sighting is unwrapped instead of
				// the gap to the second.
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY + 360 - thirdAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((secondAngleY - firstAngleY ));
				weight = weight1 + weight2;
				System.out.println("-- 12 -- " + weight1 + "  " + weight2 + "  " + weight);
			}else if(firstAngleY > thirdAngleY && firstAngleY >secondAngleY && thirdAngleY > secondAngleY) {
				weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - thirdAngleY ));
				weight2 = (hight / countCos(firstAngleR)) * countTan((secondAngleY + 360 - firstAngleY ));
				weight = weight1 + weight2;
				System.out.println("-- 13 -- " + weight1 + "  " + weight2 + "  " + weight);
			}
		}
		// Returns 0 when a yaw gap is exactly zero or no ordering matches.
		return weight;
	}
	
	/**getWeight3
	 * 两边以上；第一二组一边，第一三组一边
	 * 当无人机的云台水平时，求多边形下一边的宽度
	 *@param hight 无人机的高度
	 *@param firstAngleR 无人机第一组方位角
	 *@param firstAngleY 无人机第一组偏航角
	 *@param secondAngleY 无人机第二组偏航角
	 *@param thirdAngleY 无人机第三组偏航角
	 *@return 无人机到多边形下一条边的宽度
	 */
	public static float getWeight(float hight, float firstAngleR, float firstAngleY, float secondAngleY, float thirdAngleY){
		// Same three yaw cases as the eight-argument overload but with no pitch check, and the two
		// wrap branches do not compare the second and third yaws.
		float weight = 0;
		float weight1, weight2;
		if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY < 0 ){
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
			System.out.println("-- 1 -- " + weight1 + "  " + weight2);
		}else if(firstAngleY - secondAngleY < 0 && firstAngleY - thirdAngleY < 0){
			// Both yaw differences are negative here, so only the first gap is unwrapped by 360.
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY + 360 - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY - firstAngleY ));
			weight = weight1 + weight2;
			System.out.println("-- 2 -- " + weight1 + "  " + weight2);
		}else if(firstAngleY - secondAngleY > 0 && firstAngleY - thirdAngleY > 0){
			// The first yaw exceeds both others, so the gap to the third wraps past 360.
			weight1 = (hight / countCos(firstAngleR)) * countTan((firstAngleY - secondAngleY ));
			weight2 = (hight / countCos(firstAngleR)) * countTan((thirdAngleY + 360 - firstAngleY ));
			weight = weight1 + weight2;
			System.out.println("-- 3 -- " + weight1 + "  " + weight2 + " " + weight);
		}
		// Stays 0 if either yaw difference is exactly zero.
		return weight;
	}
}
